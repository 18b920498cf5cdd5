/*
 * Pairs AdCache's loading flag with AdCurrentlyLoadingException through
 * FormResults.requireSuccess, on behalf of ensureNotLoading.
 */
package app.rx.ads

import app.combine.FormResults
import io.brirovan.android.rx.ads.exception.AdCurrentlyLoadingException
import io.reactivex.rxjava3.core.CompletableSource

internal object AdLoadingCheck : io.reactivex.rxjava3.functions.Function<Boolean, CompletableSource> {
    fun checkNotLoading(value: Boolean): CompletableSource = FormResults.requireSuccess(value, AdCurrentlyLoadingException())

    override fun apply(t: Boolean): CompletableSource = checkNotLoading(t)
}
