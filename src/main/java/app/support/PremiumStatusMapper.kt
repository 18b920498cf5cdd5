/*
 * Turns a dialog into its toObservable() stream and passes a LogicalAndMapper built from the
 * constructor flag to z.
 */
package app.support

import app.dialog.AsyncDialog

internal class PremiumStatusMapper(private val flag: Boolean) :
    n7.h_2<AsyncDialog, k7.n_2<Boolean>> {

    override fun apply(it: AsyncDialog): k7.n_2<Boolean> {
        return mapToPremiumStatus(it)
    }

    fun mapToPremiumStatus(it: AsyncDialog): k7.n_2<Boolean> {
        return it.toObservable()
            .z(LogicalAndMapper(flag))
    }
}
