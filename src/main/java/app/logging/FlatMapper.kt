/*
 * apply returns the wrapped u_2 passed through k, with a block that dismisses the given
 * ProgressDialog.
 */
package app.logging

import app.dialog.ProgressDialog
import io.reactivex.rxjava3.core.Single as u_2
import io.reactivex.rxjava3.core.SingleSource as y_2
import io.reactivex.rxjava3.functions.Function as h_2

internal class FlatMapper<T : Any>(
    private val flowable: u_2<T>
) : h_2<ProgressDialog, y_2<T>> {
    override fun apply(progressDialog: ProgressDialog): y_2<T> =
        flowable.doFinally { progressDialog.dismiss() }
}
