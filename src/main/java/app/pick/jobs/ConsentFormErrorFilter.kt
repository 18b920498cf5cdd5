/*
 * Given a throwable and an attempt count, returns null only for a retryable
 * AdConsentTracker.FormErrorException and returns every other throwable unchanged.
 */
package app.pick.jobs

import com.quarerex.ads.consent.AdConsentTracker
import kotlin.jvm.internal.Lambda

internal object ConsentFormErrorFilter : Lambda<Throwable?>(2), (Throwable, Int) -> Throwable? {
    override fun invoke(
        exception: Throwable,
        attempt: Int,
    ): Throwable? =
        when {
            exception !is AdConsentTracker.FormErrorException -> exception
            exception.isRetryable -> null
            else -> exception
        }
}
