/*
 * apply returns the wrapped u_2 passed through k, with a block that dismisses the given
 * ProgressDialog.
 */
package app.logging

import app.dialog.ProgressDialog
import k7.u_2
import k7.y_2
import n7.h_2

internal class FlatMapper<T>(
    private val flowable: u_2<T>
) : h_2<ProgressDialog, y_2<T>> {
    override fun apply(progressDialog: ProgressDialog): y_2<T> =
        flowable.k { progressDialog.dismiss() }
}
