/*
 * Pairs AdCache's loading flag with AdCurrentlyLoadingException through
 * FormResults.requireSuccess, on behalf of ensureNotLoading.
 */
package app.rx.ads

import app.combine.FormResults
import io.brirovan.android.rx.ads.exception.AdCurrentlyLoadingException
import io.reactivex.rxjava3.core.CompletableSource as f_2

internal object AdLoadingCheck : io.reactivex.rxjava3.functions.Function<Boolean, f_2> {
    fun checkNotLoading(value: Boolean): f_2 = FormResults.requireSuccess(value, AdCurrentlyLoadingException())

    override fun apply(t: Boolean): f_2 = checkNotLoading(t)
}
