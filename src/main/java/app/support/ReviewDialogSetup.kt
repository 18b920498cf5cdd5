/*
 * Builder callback for the store review prompt. It sets auto-dismiss and the review title and
 * message, and it stacks the buttons vertically. The decline label goes on the primary button and
 * the review-now label on the secondary one.
 */
package app.support

import app.dialog.AsyncDialog
import app.dialog.style.ButtonConfig
import app.dialog.style.Orientation
import app.dialog.style.TextConfig
import com.quarerex.R

internal object ReviewDialogSetup : (AsyncDialog.AsyncDialogBuilder) -> Unit {
    override fun invoke(builder: AsyncDialog.AsyncDialogBuilder) {
        configure(builder)
    }

    fun configure(builder: AsyncDialog.AsyncDialogBuilder) {
        builder.setAutoDismiss(true)
        builder.setTitle(TextConfig.FromResource(R.string.txt_store_review_dialog_title))
        builder.setMessage(TextConfig.FromResource(R.string.txt_store_review_dialog_message))
        builder.setButtonsOrientation(Orientation.Vertical)
        builder.setPrimaryButton(ButtonConfig(TextConfig.FromResource(R.string.btn_no_thanks)))
        builder.setSecondaryButton(ButtonConfig(TextConfig.FromResource(R.string.btn_review_now)))
    }
}
