package app.consent.mediation

import consent.ConsentAdapter
import com.google.android.ump.ConsentInformation
import com.vungle.ads.VunglePrivacySettings as k0_2
import io.reactivex.rxjava3.core.Completable as b_2

object VungleConsentAdapter : ConsentAdapter {
    private fun applyVungleConsent(information: ConsentInformation) {
        val consent = information.canRequestAds()
        // One canRequestAds() value drives both GDPR and CCPA status. The GDPR call also passes
        // "1.0.0".
        k0_2.setGDPRStatus(consent, "1.0.0")
        k0_2.setCCPAStatus(consent)
    }

    override fun asCompletable(consentInformation: ConsentInformation) = b_2
        .fromAction { applyVungleConsent(consentInformation) }
}
