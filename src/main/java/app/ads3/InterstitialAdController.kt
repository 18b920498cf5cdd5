/*
 * Does the same job as the rewarded controller, for interstitial ads on a mapped ad cache. Loading
 * times the inherited ad, logs its duration and adapter name, and returns the bare ad. Both waits
 * are combined with the ad conditions' readiness wait. Unlike the rewarded version, load errors
 * pass through unchanged, and showing only adds logging.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import app.ads2.AdLogger
import app.combine.TimedValue
import app.combine.timed
import app.logging.DateFormats
import app.logging2.logSingle
import app.rx.ads.MappedAdCache
import com.quarerex.ads.config.AdConditions

/**
 * Controller for interstitial ad.
 */
abstract class InterstitialAdController(
    context: Context,
    protected val adConditions: AdConditions,
    protected val adLog: AdLogger,
) : MappedAdCache<Any>(context) {

    override fun getAd(): k7.u_2<Any> {
        return super.getAd().timed()
            .o {
                adLog.logInfo(
                    "loadAd() success: (${DateFormats.formatDuration(it)}) " +
                            "by adapter ${getAdapterName(it.value)}"
                )
            }
            .y(InterstitialResponseExtractor)
            .K(K7.a_2.a())
            .logSingle(adLog.createLogger("loadAd()"))
    }

    override fun awaitNotLoading() = adConditions.awaitReady().f(super.awaitNotLoading())

    override fun awaitNotShowing() = adConditions.awaitReady().f(super.awaitNotShowing())

    override fun showAdAndMap(
        activity: Activity,
        ad: Any,
    ) = super.showAdAndMap(activity, ad)
        .logSingle(adLog.createLogger("showAd()"))

    private object InterstitialResponseExtractor : n7.h_2<TimedValue<Any>, Any> {

        // Drops the timing wrapper once it has been logged, leaving only the ad itself.
        override fun apply(it: TimedValue<Any>): Any {
            return it.value
        }
    }

    protected abstract fun getAdapterName(value: Any): String
}
