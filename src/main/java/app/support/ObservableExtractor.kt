/*
 * Mapping function that returns a dialog's toObservable() stream unchanged, for places that need a
 * function object.
 */
package app.support

import app.dialog.AsyncDialog
import io.reactivex.rxjava3.core.MaybeSource
import io.reactivex.rxjava3.functions.Function

internal object ObservableExtractor : Function<AsyncDialog, MaybeSource<Boolean>> {
    override fun apply(it: AsyncDialog): MaybeSource<Boolean> {
        return getObservable(it)
    }

    fun getObservable(it: AsyncDialog): MaybeSource<Boolean> {
        return it.toObservable()
    }
}
