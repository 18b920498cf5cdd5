/*
 * Builder callback for a progress dialog that the user cannot cancel. It shows the given text, or
 * no message when the text is null.
 */
package app.support

import app.dialog.ProgressDialog
import app.dialog.config.DialogStyle
import app.dialog.config.TextConfig

internal class MessageDialogSetup(private val message: CharSequence?) : (ProgressDialog.ProgressDialogBuilder) -> Unit {
    override fun invoke(builder: ProgressDialog.ProgressDialogBuilder) {
        configureMessage(builder)
    }

    fun configureMessage(builder: ProgressDialog.ProgressDialogBuilder) {
        // The CharSequence is turned into a plain String, so any span styling is dropped.
        builder.message = (message?.let { msgSeq ->
            TextConfig.FromString(msgSeq.toString())
        })
        builder.style = DialogStyle(iconRes = 2131099761)
        builder.isCancelable = false
    }
}
