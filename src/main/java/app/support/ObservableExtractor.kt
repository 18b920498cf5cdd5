/*
 * Mapping function that returns a dialog's toObservable() stream unchanged, for places that need a
 * function object.
 */
package app.support

import app.dialog.AsyncDialog

internal object ObservableExtractor : n7.h_2<AsyncDialog, k7.n_2<Boolean>> {
    override fun apply(it: AsyncDialog): k7.n_2<Boolean> {
        return getObservable(it)
    }

    fun getObservable(it: AsyncDialog): k7.n_2<Boolean> {
        return it.toObservable()
    }
}
