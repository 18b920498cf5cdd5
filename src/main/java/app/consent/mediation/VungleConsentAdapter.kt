/*
 * Applies one consent flag from canRequestAds() to both GDPR and CCPA in Vungle's privacy
 * settings, once the Completable is subscribed. The GDPR call also passes a fixed version string.
 */
package app.consent.mediation

import consent.ConsentAdapter
import com.google.android.ump.ConsentInformation
import com.vungle.ads.VunglePrivacySettings
import io.reactivex.rxjava3.core.Completable

object VungleConsentAdapter : ConsentAdapter {
    private fun applyVungleConsent(information: ConsentInformation) {
        val consent = information.canRequestAds()
        VunglePrivacySettings.setGDPRStatus(consent, "1.0.0")
        VunglePrivacySettings.setCCPAStatus(consent)
    }

    override fun asCompletable(consentInformation: ConsentInformation) = Completable
        .fromAction { applyVungleConsent(consentInformation) }
}
