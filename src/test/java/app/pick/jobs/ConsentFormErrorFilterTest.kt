/*
 * Checks ConsentFormErrorFilter, which takes an error and a number and returns null for a consent
 * form timeout and the same error object otherwise.
 */
package app.pick.jobs

import com.google.android.ump.FormError
import com.quarerex.ads.consent.AdConsentTracker
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class ConsentFormErrorFilterTest {
    @Test
    fun onlyRetryableFormErrorsAreFilteredOut() {
        val timeout = AdConsentTracker.FormErrorException(FormError.ErrorCode.TIME_OUT, "slow")
        // A timeout is dropped.
        assertNull(ConsentFormErrorFilter(timeout, 1))

        val internal = AdConsentTracker.FormErrorException(FormError.ErrorCode.INTERNAL_ERROR, "bad")
        // An internal error is returned as the very same instance.
        assertSame(internal, ConsentFormErrorFilter(internal, 1))

        val other = IllegalStateException("x")
        // An error that is not a form error passes through unchanged, here with 3 as the second
        // argument.
        assertSame(other, ConsentFormErrorFilter(other, 3))
    }
}
