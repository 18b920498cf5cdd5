/*
 * Checks ConsentErrorFilter.filterConsentError. Form errors for the network and for a timeout come
 * back as null. An internal form error, or any other throwable, comes back as the very same
 * instance. The timeout case is called with a second argument of 9 and the network case with 0,
 * and both still give null.
 */
package com.quarerex.infrastructure.splash

import com.google.android.ump.FormError
import com.quarerex.ads.consent.AdConsentTracker
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ConsentErrorFilterTest {
    @Test
    fun onlyNetworkAndTimeoutFormErrorsAreRetried() {
        val offline = AdConsentTracker.FormErrorException(FormError(FormError.ErrorCode.INTERNET_ERROR, "offline"))
        val timeout = AdConsentTracker.FormErrorException(FormError(FormError.ErrorCode.TIME_OUT, "slow"))
        val internal = AdConsentTracker.FormErrorException(FormError(FormError.ErrorCode.INTERNAL_ERROR, "bug"))
        val other = IllegalStateException("other")
        assertNull(ConsentErrorFilter.filterConsentError(offline, 0))
        assertNull(ConsentErrorFilter.filterConsentError(timeout, 9))
        assertSame(internal, ConsentErrorFilter.filterConsentError(internal, 0))
        assertSame(other, ConsentErrorFilter.filterConsentError(other, 0))
    }
}
