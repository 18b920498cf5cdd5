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
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Controller for interstitial ad.
 */
abstract class InterstitialAdController(
    context: Context,
    protected val adConditions: AdConditions,
    protected val adLog: AdLogger,
) : MappedAdCache(context) {

    override fun getAd(): Single<Any> {
        return timed(super.getAd())
            .doOnSuccess {
                adLog.logInfo(
                    "loadAd() success: (${with(DateFormats) { it.formatDuration() }}) " +
                            "by adapter ${getAdapterName(it.value!!)}"
                )
            }
            .map(InterstitialResponseExtractor)
            .subscribeOn(Schedulers.computation())
            .logSingle(adLog.createLogger("loadAd()"))
    }

    override fun awaitNotLoading() = adConditions.awaitInitialized().andThen(super.awaitNotLoading())

    override fun awaitNotShowing() = adConditions.awaitInitialized().andThen(super.awaitNotShowing())

    override fun showAdAndMap(
        activity: Activity,
        ad: Any,
    ) = super.showAdAndMap(activity, ad)
        .logSingle(adLog.createLogger("showAd()"))

    private object InterstitialResponseExtractor : Function<TimedValue, Any> {

        // Drops the timing wrapper once it has been logged, leaving only the ad itself.
        override fun apply(it: TimedValue): Any {
            return it.value!!
        }
    }

    protected abstract fun getAdapterName(value: Any): String
}
