/*
 * Shows a three-step rating flow built from dialogs that all share one layout and hide its content
 * text. The first dialog's yes button opens the store review dialog, and its other button opens
 * the survey dialog. Each follow-up dialog records the user's choice as an int of 1 under a fixed
 * preference key. showRateDialogIfNeeded shows the first dialog only when the session store allows
 * it, and then records a display session.
 */
package app.rate

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.text.HtmlCompat
import app.support.PreferencesDataSource
import app.support.SessionStore
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onCancel
import com.quarerex.R

internal class ImageFileHandler(
    private val context: Context,
    private val appSharedPreferences: PreferencesDataSource,
    private val howIsTheAppHelper: SessionStore
) {
    /**
     * The button with id cancel is labelled write and opens the store. The button with id later
     * records a cancel. Dismissing first closes the dialog before the store launches.
     */
    private fun showStoreReviewDialog(activity: Activity) {
        val dialog = MaterialDialog(activity)
        dialog.setContentView(R.layout.dialog_rate_tablet)

        val title = dialog.findViewById(R.id.title) as TextView
        val contentTextView = dialog.findViewById(R.id.content) as TextView
        val btn = dialog.findViewById(R.id.cancel) as Button
        val btnWrite = dialog.findViewById(R.id.later) as Button

        title.text = HtmlCompat.fromHtml(
            dialog.context.getString(R.string.tablet_dialog_title),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        contentTextView.visibility = View.GONE
        btn.text = dialog.context.getString(R.string.dialog_write)
        btnWrite.text = dialog.context.getString(R.string.dialog_later)

        btn.setOnClickListener {
            dialog.dismiss()
            StoreLauncher.openStore(dialog.context)
            appSharedPreferences.putInt("HOW_IS_THE_APP_STORE_REVIEW_WRITE_CLICK", 1)
        }

        btnWrite.setOnClickListener {
            dialog.dismiss()
            appSharedPreferences.putInt("HOW_IS_THE_APP_STORE_REVIEW_CANCEL_CLICK", 1)
        }

        // Back or an outside tap writes the same key as the later button, so the two cannot be
        // told apart afterwards. dismiss() from a button does not trigger this listener.
        dialog.onCancel {
            appSharedPreferences.putInt("HOW_IS_THE_APP_STORE_REVIEW_CANCEL_CLICK", 1)
        }
        dialog.show()
    }

    /**
     * Same layout and button wiring as the store dialog. The write-position button launches the
     * survey email instead of the store.
     */
    private fun showSurveyDialog(activity: Activity) {
        val dialog = MaterialDialog(activity)
        dialog.setContentView(R.layout.dialog_rate_tablet)

        val title = dialog.findViewById(R.id.title) as TextView

        val btn = dialog.findViewById(R.id.cancel) as Button
        val btnWrite = dialog.findViewById(R.id.later) as Button
        val contentTextView = dialog.findViewById(R.id.content) as TextView

        title.text = HtmlCompat.fromHtml(
            dialog.context.getString(R.string.image_dialog_title),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        contentTextView.visibility = View.GONE
        btn.text = dialog.context.getString(R.string.survey_dialog_send)
        btnWrite.text = dialog.context.getString(R.string.survey_dialog_cancel)

        btn.setOnClickListener {
            dialog.dismiss()
            SurveyEmailLauncher.launch(activity)
            appSharedPreferences.putInt("HOW_IS_THE_APP_SURVEY_SEND_CLICK", 1)
        }

        btnWrite.setOnClickListener {
            dialog.dismiss()
            appSharedPreferences.putInt("HOW_IS_THE_APP_SURVEY_CANCEL_CLICK", 1)
        }

        // As in the store dialog, cancelling and the decline button write one shared key.
        dialog.onCancel {
            appSharedPreferences.putInt("HOW_IS_THE_APP_SURVEY_CANCEL_CLICK", 1)
        }

        dialog.show()
    }

    /**
     * Has no cancel listener, so closing this first dialog without choosing records nothing.
     */
    fun showRateDialog(activity: Activity, shouldLimitShowing: Boolean) {
        val dialog = MaterialDialog(activity)
        dialog.setContentView(R.layout.dialog_rate_tablet)

        val title = dialog.findViewById(R.id.title) as TextView
        val contentTextView = dialog.findViewById(R.id.content) as TextView
        val btn = dialog.findViewById(R.id.cancel) as Button
        val btnWrite = dialog.findViewById(R.id.later) as Button

        title.text = HtmlCompat.fromHtml(
            dialog.context.getString(R.string.dialog_view_title),
            HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        contentTextView.visibility = View.GONE
        btn.text = dialog.context.getString(R.string.dialog_yes)
        btnWrite.text = dialog.context.getString(R.string.dialog_not_yet)

        btn.setOnClickListener {
            dialog.dismiss()
            showStoreReviewDialog(activity)
        }

        btnWrite.setOnClickListener {
            dialog.dismiss()
            showSurveyDialog(activity)
        }

        dialog.show()

        // The session is saved when the dialog is shown, not when a button is pressed. Passing
        // false skips it, so the gate in showRateDialogIfNeeded is unaffected.
        if (shouldLimitShowing) {
            howIsTheAppHelper.saveDisplaySession()
        }
    }

    fun showRateDialogIfNeeded(activity: Activity) {
        // Returns before building anything when the session store refuses the prompt.
        if (!howIsTheAppHelper.shouldShowPrompt()) return
        showRateDialog(activity, true)
    }

    companion object
}
