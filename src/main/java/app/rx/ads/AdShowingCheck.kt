/*
 * Pairs AdCache's showing flag with AdCurrentlyShowingException through
 * FormResults.requireSuccess, on behalf of ensureNotShowing.
 */
package app.rx.ads

import app.combine.FormResults
import io.brirovan.android.rx.ads.exception.AdCurrentlyShowingException
import io.reactivex.rxjava3.core.CompletableSource

internal object AdShowingCheck : io.reactivex.rxjava3.functions.Function<Boolean, CompletableSource> {
    fun checkNotShowing(value: Boolean): CompletableSource = FormResults.requireSuccess(value, AdCurrentlyShowingException())

    override fun apply(t: Boolean): CompletableSource = checkNotShowing(t)
}
