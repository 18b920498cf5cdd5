/*
 * Checks CombinedConsentAdapter using recording adapters that append to a shared log. applyConsent
 * runs each adapter's applyConsent in list order, and asCompletable runs each adapter's
 * asCompletable. One failing adapter fails the phase, and an empty list simply completes. The
 * ConsentInformation here only answers canRequestAds with true, so the log shows the value each
 * adapter saw.
 */
package app.consent.mediation

import android.app.Activity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import consent.ConsentAdapter
import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertEquals
import org.junit.Test

/** The combined adapter runs each network's step of the same phase, and only that phase. */
class CombinedConsentAdapterTest {
    private val info = object : ConsentInformation {
        override fun canRequestAds() = true
        override fun getPrivacyOptionsRequirementStatus() = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN
        override fun requestConsentInfoUpdate(
            activity: Activity?,
            params: ConsentRequestParameters?,
            onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener?,
            onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener?
        ) = Unit
        override fun reset() = Unit
    }

    private class Recording(private val name: String, private val log: MutableList<String>) : ConsentAdapter {
        /**
         * fromAction defers the log entry until subscription, so an entry proves the combined
         * adapter subscribed to that step.
         */
        override fun applyConsent(consentInformation: ConsentInformation) =
            Completable.fromAction { log += "$name pre ${consentInformation.canRequestAds()}" }

        override fun asCompletable(consentInformation: ConsentInformation) =
            Completable.fromAction { log += "$name post" }
    }

    @Test
    fun eachPhaseRunsEveryAdapterOnceAndOneFailureFailsThePhase() {
        val log = mutableListOf<String>()
        val combined = CombinedConsentAdapter(listOf(Recording("a", log), Recording("b", log)))
        combined.applyConsent(info).test().assertComplete()
        // Entries for a and b appear in list order, and only pre entries appear: asCompletable did
        // not run in this phase.
        assertEquals(listOf("a pre true", "b pre true"), log)
        log.clear()
        combined.asCompletable(info).test().assertComplete()
        assertEquals(listOf("a post", "b post"), log)

        val failing = object : ConsentAdapter {
            override fun applyConsent(consentInformation: ConsentInformation): Completable =
                Completable.error(IllegalStateException("sdk"))
        }
        // The error from the first adapter becomes the combined result; whether c still runs is
        // not asserted.
        CombinedConsentAdapter(listOf(failing, Recording("c", log))).applyConsent(info).test()
            .assertError(IllegalStateException::class.java)
        // With no adapters, the phase has nothing to run and completes at once.
        CombinedConsentAdapter(emptyList()).asCompletable(info).test().assertComplete()
    }
}
