/*
 * Drives AdConsentTracker through a first run, a second start and a reset, and checks how
 * FormErrorException sorts error codes. Both trackers are built over the same Robolectric
 * application, so the consent that the first one obtains through the form is what the second one
 * finds when it starts. Each step subscribes with test() and waits through pump before it asserts.
 * The order of calls matters: first the info update, then the form, then the later tracker's own
 * update and finally the reset.
 */
package com.quarerex.ads.consent

import android.app.Activity
import android.app.Application
import com.google.android.ump.FormError
import consent.ConsentAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Optional
import java.util.concurrent.TimeUnit
import testing.pump

/**
 * The consent gate: on a first run no ad may be requested until the info update and the consent
 * form are done; consent obtained holds on the next start; a reset clears it. Form errors from the
 * network or a timeout are the retryable ones.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConsentTrackerTest {
    /**
     * Each call builds a new tracker with no consent adapters, over the one shared application.
     */
    private fun tracker() = AdConsentTracker(RuntimeEnvironment.getApplication(), emptyList<ConsentAdapter>())

    @Test
    fun adsWaitForTheConsentFormAndConsentHoldsOnTheNextStart() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val first = tracker()
        val ads = first.getAdsConsentStream().test()

        first.requestConsentInfoUpdate(activity).test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        // The info update alone must not release ads: with a condition that never holds, the
        // stream must still have no value before the form is shown.
        ads.pump { false }.assertNoValues()
        first.getPrivacyOptionsRequired().test().pump { values().isNotEmpty() }.assertValue(Optional.of(true))

        first.loadAndShowConsentForm(activity).test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        ads.pump { values().isNotEmpty() }.assertValue(true)
        ads.dispose()

        val second = tracker()
        val adsLater = second.getAdsConsentStream().test()
        // A new tracker emits nothing before its own info update, even though the first tracker
        // already obtained consent.
        adsLater.pump { false }.assertNoValues()
        second.requestConsentInfoUpdate(activity).test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        adsLater.pump { values().isNotEmpty() }.assertValue(true)

        second.resetConsent().test().pump { await(1, TimeUnit.MILLISECONDS) }.assertComplete()
        adsLater.pump { values().size > 1 }
        // The same subscriber receives false after the reset, so the stream reports consent being
        // withdrawn instead of ending.
        assertEquals(listOf(true, false), adsLater.values())
        adsLater.dispose()
    }

    @Test
    fun onlyNetworkAndTimeoutFormErrorsAreRetryable() {
        fun error(code: Int) = AdConsentTracker.FormErrorException(code, "m")
        assertTrue(error(FormError.ErrorCode.INTERNET_ERROR).isRetryable)
        assertTrue(error(FormError.ErrorCode.TIME_OUT).isRetryable)
        assertFalse(error(FormError.ErrorCode.INTERNAL_ERROR).isRetryable)
        assertFalse(error(FormError.ErrorCode.INVALID_OPERATION).isRetryable)
        // The text ends with the numeric code, its name and the message, in the form "Error <code>
        // (TIME_OUT: m)".
        assertTrue(error(FormError.ErrorCode.TIME_OUT).toString().endsWith("Error ${FormError.ErrorCode.TIME_OUT} (TIME_OUT: m)"))
        assertEquals("UNKNOWN", AdConsentTracker.FormErrorException.errorName(-7))
    }
}
