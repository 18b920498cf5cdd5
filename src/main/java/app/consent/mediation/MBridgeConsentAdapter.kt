/*
 * Reports consent to the MBridge SDK as 1 or 0, taken from canRequestAds(), using the Context held
 * by the adapter instance.
 */
package app.consent.mediation

import android.content.Context
import consent.ConsentAdapter
import com.google.android.ump.ConsentInformation
import com.mbridge.msdk.out.MBridgeSDKFactory
import io.reactivex.rxjava3.core.Completable

class MBridgeConsentAdapter(private val context: Context) : ConsentAdapter {
    companion object {
        /**
         * This lives in the companion object, so it takes the adapter explicitly to reach its
         * private context. asCompletable passes this.
         */
        private fun applyMBridgeConsent(
            consentInformation: ConsentInformation,
            adapter: MBridgeConsentAdapter
        ) {
            val mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK()
            // 1 = consent given, 0 = no consent
            val consent = if (consentInformation.canRequestAds()) 1 else 0
            mBridgeSDK.setConsentStatus(adapter.context, consent)
        }
    }

    /**
     * Nothing reaches the SDK until the Completable is subscribed, and each subscription sets the
     * status again.
     */
    override fun asCompletable(consentInformation: ConsentInformation) = Completable
        .fromAction { applyMBridgeConsent(consentInformation, this) }
}
