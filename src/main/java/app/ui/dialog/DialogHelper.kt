/*
 * Builds Material dialogs for a confirmation, a custom-size question and a sub-folder naming
 * prompt, and hands each button press to a callback from the caller. Only the confirm dialog is
 * kept in currentDialog, so opening another confirm dialog first dismisses the one before it. The
 * size and name dialogs are not tracked and can stack. The name dialog shows the sub-folder name
 * from the given ImageCompressor, or "-" when that name is null.
 */
package app.ui.dialog

import android.content.DialogInterface
import androidx.activity.ComponentActivity
import com.quarerex.R
import app.settings.output.ImageCompressor
import app.util.FileSizeFormatter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel

class DialogHelper(
    private val settingsManager: ImageCompressor,
) {
    /**
     * Holds the confirm dialog that is showing, and its dismiss listener sets it back to null.
     */
    private var currentDialog: MaterialDialog? = null

    private fun clearCurrentDialog(di: DialogInterface) {
        if (currentDialog === di) {
            currentDialog = null
        }
    }

    fun showConfirmDialog(activity: ComponentActivity, positiveCallback: () -> Unit) {
        // Closing the earlier confirm dialog first keeps at most one of them on screen.
        currentDialog?.dismiss()
        val currentDialogReference = MaterialDialog(activity).apply {
            title(R.string.confirm_title)
            message(R.string.confirm_message)
            negativeButton(R.string.dialog_cancel)
            positiveButton(R.string.dialog_confirm) { positiveCallback() }
            show()
        }
        currentDialog = currentDialogReference
        currentDialogReference.setOnDismissListener { clearCurrentDialog(it) }
    }

    fun showSizeDialog(
        activity: ComponentActivity,
        size: Long,
        positiveCallback: () -> Unit,
        cancelCallback: () -> Unit
    ) {
        // cancelCallback runs for the Cancel button and also for a cancel by back press or outside
        // touch.
        MaterialDialog(activity)
            .title(R.string.set_custom_size_title)
            .message(
                text = activity.getString(
                    R.string.custom_size_question,
                    FileSizeFormatter.formatKbOrMb(size)
                )
            )
            .negativeButton(R.string.dialog_cancel) { cancelCallback() }
            .positiveButton(R.string.dialog_confirm) { positiveCallback() }
            .onCancel { cancelCallback() }
            .show()
    }

    fun showNameDialog(
        activity: ComponentActivity,
        positiveCallback: () -> Unit,
        negativeCallback: () -> Unit
    ) {
        // There is no onCancel here, so closing this dialog without a button runs neither
        // callback.
        MaterialDialog(activity)
            .title(R.string.settings_compressed_folder_sub_folder_title)
            .message(
                text = activity.getString(
                    R.string.compressor_name_dialog,
                    settingsManager.getOutputPath() ?: "-"
                )
            )
            .negativeButton(R.string.dialog_skip) { negativeCallback() }
            .positiveButton(R.string.dialog_confirm) { positiveCallback() }
            .show()
    }
}
