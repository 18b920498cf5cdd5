/*
 * Ignores the item it receives. It passes the stored throwable to B9.a_2.d, along with messageRes
 * resolved to text, or null when no resource was given.
 */
package app.support

import android.content.Context
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import timber.log.Timber

internal class ErrorLogConsumer(private val throwable: Throwable, private val messageRes: Int?, private val context: Context) :
    Consumer<Disposable> {
    override fun accept(it: Disposable) {
        logFailure(it)
    }

    fun logFailure(it: Disposable) {
        Timber.e(throwable, messageRes?.let { res -> context.getString(res) })
    }
}
