/*
 * Ignores the item it receives. It passes the stored throwable to B9.a_2.d, along with messageRes
 * resolved to text, or null when no resource was given.
 */
package app.support

import android.content.Context

internal class ErrorLogConsumer(private val throwable: Throwable, private val messageRes: Int?, private val context: Context) :
    n7.e_2<l7.d_2> {
    override fun accept(it: l7.d_2) {
        logFailure(it)
    }

    fun logFailure(it: l7.d_2) {
        B9.a_2.d(throwable, messageRes?.let { res -> context.getString(res) })
    }
}
