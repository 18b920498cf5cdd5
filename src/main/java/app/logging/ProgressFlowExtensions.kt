/*
 * Calls showProgress first, then passes its result to s with a FlatMapper that wraps this u_2.
 */
package app.logging

import android.content.Context
import app.support.ProgressDialogs
import io.reactivex.rxjava3.core.Single as u_2

fun <T : Any> u_2<T>.withProgress(
    context: Context,
    progressDialogs: ProgressDialogs,
    message: CharSequence? = null
): u_2<T> =
    progressDialogs.showProgress(context, message)
        .flatMap(FlatMapper(this))
