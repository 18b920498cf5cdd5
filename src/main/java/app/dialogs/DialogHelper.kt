/*
 * The home screen's dialogs as Rx sources: the choice offered while media access is partial, the
 * message of a failed action, and the question before leaving the app. Each dialog is shown on
 * subscription and dismissed when the subscription is disposed.
 */
package app.dialogs

import android.app.Activity
import app.support.PremiumAction
import app.support.ToActionMapper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.quarerex.R
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import timber.log.Timber

class DialogHelper {

    /** The positive button gives SELECT_MORE, the negative GO_TO_SETTINGS; a dismissal gives nothing. */
    fun showFolderPicker(activity: Activity): Maybe<PremiumAction> =
        ask(activity, R.string.partial_access_message, R.string.partial_access_select_more, R.string.partial_access_settings)
            .map(ToActionMapper)

    /** Logs the error and shows the failure message; completes when the dialog closes. */
    fun handleError(activity: Activity, e: Throwable, explicitShareAction: Int?): Completable =
        ask(activity, R.string.all_operation_failed, R.string.alert_ok_button, null)
            .doOnSubscribe { Timber.e(e) }
            .ignoreElement()

    /** True when the user confirms leaving the app. */
    fun loadAd(activity: Activity): Maybe<Boolean> =
        ask(activity, R.string.exit_message, R.string.exit_confirm, R.string.dialog_cancel)

    private fun ask(activity: Activity, message: Int, positive: Int, negative: Int?): Maybe<Boolean> =
        Maybe.create { emitter ->
            val dialog = MaterialDialog(activity).show {
                message(message)
                positiveButton(positive) { emitter.onSuccess(true) }
                negative?.let { negativeButton(it) { emitter.onSuccess(false) } }
                onDismiss { emitter.onComplete() }
            }
            emitter.setCancellable { dialog.dismiss() }
        }
}
