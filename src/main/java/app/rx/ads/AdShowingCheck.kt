/*
 * Pairs AdCache's showing flag with AdCurrentlyShowingException through
 * FormResults.requireSuccess, on behalf of ensureNotShowing.
 */
package app.rx.ads

import app.combine.FormResults
import io.brirovan.android.rx.ads.exception.AdCurrentlyShowingException
import io.reactivex.rxjava3.core.CompletableSource as f_2

internal object AdShowingCheck : io.reactivex.rxjava3.functions.Function<Boolean, f_2> {
    fun checkNotShowing(value: Boolean): f_2 = FormResults.requireSuccess(value, AdCurrentlyShowingException())

    override fun apply(t: Boolean): f_2 = checkNotShowing(t)
}
