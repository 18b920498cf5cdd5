/*
 * Maps canRequestAds() to the integer consent flag for Pangle's mediation adapter. The flag is set
 * each time the Completable from asCompletable is subscribed.
 */
package app.consent.mediation

import consent.ConsentAdapter
import com.google.ads.mediation.pangle.PangleMediationAdapter
import com.google.android.ump.ConsentInformation
import io.reactivex.rxjava3.core.Completable

object PangleConsentAdapter : ConsentAdapter {
    private fun applyPangleConsent(consentInformation: ConsentInformation) {
        // 1 = consent given, 0 = no consent
        val consent = if (consentInformation.canRequestAds()) 1 else 0
        PangleMediationAdapter.setGDPRConsent(consent)
    }

    override fun asCompletable(consentInformation: ConsentInformation) = Completable
        .fromAction { applyPangleConsent(consentInformation) }
}
