/*
 * Writes one boolean from canRequestAds() into Unity Ads metadata under both "gdpr.consent" and
 * "privacy.consent". This runs when the Completable from applyConsent is subscribed.
 */
package app.consent.mediation

import android.content.Context
import consent.ConsentAdapter
import com.google.android.ump.ConsentInformation
import com.unity3d.ads.metadata.MetaData
import io.reactivex.rxjava3.core.Completable

class UnityConsentAdapter(private val context: Context) : ConsentAdapter {
    companion object {
        private fun applyUnityConsent(
            adapter: UnityConsentAdapter,
            consentInformation: ConsentInformation
        ) {
            val consentMetad = MetaData(adapter.context)
            val consent = consentInformation.canRequestAds()
            consentMetad.set("gdpr.consent", consent)
            consentMetad.set("privacy.consent", consent)
            // Both keys are set on the same MetaData object, so this single commit applies them
            // together.
            consentMetad.commit()
        }
    }

    override fun applyConsent(consentInformation: ConsentInformation) = Completable
        .fromAction { applyUnityConsent(this, consentInformation) }
}
