/*
 * Shows the progress dialog that the user cannot cancel, built on the main thread once subscribed.
 */
package app.support

import android.content.Context
import app.dialog.ProgressDialog
import app.dialog.config.ProgressConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single

class ProgressDialogs {
    internal fun showProgress(context: Context, message: CharSequence?): Single<ProgressDialog> =
        Single.fromCallable {
            ProgressDialog.create(context, ProgressConfig(isIndeterminate = true), MessageDialogSetup(message))
        }.subscribeOn(AndroidSchedulers.mainThread())
}
