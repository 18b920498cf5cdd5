/*
 * Records the install referrer string from a ReferrerDetails in two ways, through methods
 * inherited from EventLogger. One records it as a local event and the other sets it as a user
 * property, both under the key install_referrer.
 */
package app.referrer2

import app.analytics2.EventLogger
import app.analytics4.AnalyticsService
import android.os.Bundle
import com.android.installreferrer.api.ReferrerDetails

class ConfigProvider(
    private val analyticsService: AnalyticsService
) : EventLogger(analyticsService) {

    fun logInstallReferrer(referrerDetails: ReferrerDetails) {
        val bundle = Bundle()
        bundle.putString("install_referrer", referrerDetails.installReferrer)
        logLocalEvent("install_referrer", bundle)
    }

    fun setInstallReferrerProperty(referrerDetails: ReferrerDetails) {
        setUserProperty(
            "install_referrer",
            referrerDetails.installReferrer
        )
    }
}
