/*
 * Turns a dialog into its toObservable() stream and passes a LogicalAndMapper built from the
 * constructor flag to z.
 */
package app.support

import app.dialog.AsyncDialog
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

internal class PremiumStatusMapper(private val flag: Boolean) :
    Function<AsyncDialog, MaybeSource<Boolean>> {

    override fun apply(it: AsyncDialog): MaybeSource<Boolean> {
        return mapToPremiumStatus(it)
    }

    fun mapToPremiumStatus(it: AsyncDialog): MaybeSource<Boolean> {
        return it.toObservable()
            .map(LogicalAndMapper(flag))
    }
}
