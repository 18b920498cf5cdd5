/*
 * Shows the onboarding prompt dialog and hands its result to BaseDialogFragment as a Maybe; one
 * configurator object sets the title, message and two buttons from string resources.
 */
package app.session

import dialog.Dialog
import dialogui.Button
import dialogui.Text
import fragment.BaseDialogFragment
import io.reactivex.rxjava3.core.Maybe
import com.quarerex.R

class PromptFragment : BaseDialogFragment() {

    /**
     * requireContext throws when the fragment is not attached, so this only works while attached.
     */
    override fun dialogResult(): Maybe =
        Dialog.show(this.requireContext(), DialogConfigurator)
            .result()

    /**
     * A single object is used as the builder lambda, so no new function is made per call.
     */
    private object DialogConfigurator : (Dialog.Builder) -> Unit {
        override fun invoke(builder: Dialog.Builder) {
            with(builder) {
                this.title(Text.Resource(R.string.s_onboarding_prompt))
                this.message(Text.Resource(R.string.s_onboarding_promptMsg))
                this.neutralAble(true)
                this.positiveButton(Button(Text.Resource(R.string.s_onboarding_editor_finish)))
                this.negativeButton(Button(Text.Resource(R.string.s_onboarding_editor_later)))
            }
        }
    }
}
