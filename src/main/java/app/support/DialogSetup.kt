/*
 * Builder callback that sets up an auto-dismissing dialog. It has a fixed premium-activation
 * title, a message from the resource given at construction, and one confirm button. invoke and
 * configure do the same work.
 */
package app.support

import app.dialog.AsyncDialog
import app.dialog.style.ButtonConfig
import app.dialog.style.TextConfig
import com.quarerex.R

internal class DialogSetup(private val textRes: Int) : (AsyncDialog.AsyncDialogBuilder) -> Unit {
    override fun invoke(builder: AsyncDialog.AsyncDialogBuilder) {
        configure(builder)
    }

    fun configure(builder: AsyncDialog.AsyncDialogBuilder) {
        builder.setAutoDismiss(true)
        builder.setTitle(TextConfig.FromResource(R.string.ttl_activate_premium))
        builder.setMessage(TextConfig.FromResource(textRes))
        builder.setPrimaryButton(ButtonConfig(TextConfig.FromResource(R.string.btn_got_it)))
    }
}
