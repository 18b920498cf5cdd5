/*
 * Passes consent to AdColony through its mediation app options. GDPR and CCPA are both marked as
 * required, and the GDPR consent string is "1" when canRequestAds() is true and "0" otherwise.
 * Nothing runs until the Completable is subscribed.
 */
package app.consent.mediation

import consent.ConsentAdapter
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter
import com.google.android.ump.ConsentInformation
import io.reactivex.rxjava3.core.Completable

object AdColonyConsentAdapter : ConsentAdapter {
    private fun applyAdColonyConsent(consentInformation: ConsentInformation) {
        val appOptions = AdColonyMediationAdapter.getAppOptions()
        appOptions.setPrivacyFrameworkRequired("GDPR", true)
        appOptions.setPrivacyFrameworkRequired("CCPA", true)
        val consent = if (consentInformation.canRequestAds()) "1" else "0"
        appOptions.setPrivacyConsentString("GDPR", consent)
    }

    override fun asCompletable(consentInformation: ConsentInformation) =
        Completable.fromAction { applyAdColonyConsent(consentInformation) }
}
