/*
 * Calls showProgress first, then passes its result to s with a FlatMapper that wraps this Single.
 */
package app.logging

import android.content.Context
import app.support.ProgressDialogs
import io.reactivex.rxjava3.core.Single

fun <T : Any> Single<T>.withProgress(
    context: Context,
    progressDialogs: ProgressDialogs,
    message: CharSequence? = null
): Single<T> =
    progressDialogs.showProgress(context, message)
        .flatMap(FlatMapper(this))
