/*
 * Builds AdMob ad requests. Asking for a collapsible one adds an AdMobAdapter extras bundle with
 * "collapsible" set to "bottom"; otherwise a plain request is built.
 */
package app.ads2

import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest

object AdRequestFactory {
    fun createAdRequest(isCollapsible: Boolean = false): AdRequest {
        val builder = AdRequest.Builder()
        if (isCollapsible) {
            val extras = Bundle()
            extras.putString("collapsible", "bottom")
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        return builder.build()
    }
}
