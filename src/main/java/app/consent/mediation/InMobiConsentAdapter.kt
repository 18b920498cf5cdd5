/*
 * Builds a JSON consent object for InMobi that holds whether ads can be requested, with "gdpr" set
 * to "1". It hands that object to the InMobi mediation consent call when the Completable from
 * applyConsent is subscribed.
 */
package app.consent.mediation

import timber.log.Timber
import consent.ConsentAdapter
import com.google.ads.mediation.inmobi.InMobiConsent
import com.google.android.ump.ConsentInformation
import com.inmobi.sdk.InMobiSdk
import io.reactivex.rxjava3.core.Completable
import org.json.JSONException
import org.json.JSONObject

object InMobiConsentAdapter : ConsentAdapter {
    private fun applyInMobiConsent(consentInformation: ConsentInformation) {
        val consent = JSONObject()
        try {
            consent.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, consentInformation.canRequestAds())
            consent.put("gdpr", "1")
        } catch (e: JSONException) {
            Timber.e(e)
        }
        InMobiConsent.updateGDPRConsent(consent)
    }

    override fun applyConsent(consentInformation: ConsentInformation) = Completable
        .fromAction { applyInMobiConsent(consentInformation) }
}
