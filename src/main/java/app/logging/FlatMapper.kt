/*
 * apply returns the wrapped Single passed through k, with a block that dismisses the given
 * ProgressDialog.
 */
package app.logging

import app.dialog.ProgressDialog
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class FlatMapper<T : Any>(
    private val flowable: Single<T>
) : Function<ProgressDialog, SingleSource<T>> {
    override fun apply(progressDialog: ProgressDialog): SingleSource<T> =
        flowable.doFinally { progressDialog.dismiss() }
}
