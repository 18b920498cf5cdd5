/*
 * Loads, shows and tracks interstitial ads as Rx streams on top of BaseAdManager. A load picks its
 * unit id from adCount and reports load errors to analytics. Showing for a slot runs super.show,
 * updates the display time when subscribed and on success, wraps the resulting Completable with
 * paid-event reporting and a later display-time update, and then logs the show. showOrLoadAd runs
 * verifyAdShow before fetching and showing. A share timestamp kept through adsUtils lets
 * isBackFromShare detect a return from sharing within 179 seconds.
 */
package app.interstitial

import android.app.Activity
import android.content.Context
import app.ads2.AdLogger.InterstitialLog
import app.ads2.AdRequestFactory
import app.analytics.AdAnalytics
import app.ads3.BillingClient
import ads.placement.AdUnitProvider as AdConfig
import adslot.AdSlot as CompressionType
import app.adbase.RxAdManager as BaseAdManager
import app.logging2.logSingle as traceSingle
import ads.InterstitialAdWrapper
import com.quarerex.ads.config.AdConditions
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdValue
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class InterstitialAdManager internal constructor(
    context: Context,
    adConditions: AdConditions,
    private val adConfig: AdConfig,
    private val adAnalytics: AdAnalytics,
    private val adsUtils: BillingClient
) : BaseAdManager(context, adConditions, InterstitialLog) {

    override fun loadAdInternal(context: Context): Single<InterstitialAdWrapper> {
        return InterstitialAdWrapper.load(
            context,
            getAdUnitId(),
            AdRequestFactory.createAdRequest()
        )
            .doOnError { adAnalytics.logLoadError(AdFormat.INTERSTITIAL, it) }
            .traceSingle(createTrace("RxInterstitialAd.loadAd()"))
    }

    override fun prepareAd(): Completable {
        // getCounterReset() is subscribed only after the base preparation completes, so an error
        // from the base step skips it.
        return super.prepareAd().andThen(getCounterReset())
    }

    private fun InterstitialAdWrapper.showAd2(activity: Activity) = show(activity)
        .traceSingle(createTrace("RxInterstitialAd.showAd()"))

    private val InterstitialAdWrapper.mediationAdapterName: String?
        get() = ad.responseInfo.mediationAdapterClassName

    /**
     * A value that is not an InterstitialAdWrapper fails with a ClassCastException.
     */
    override fun getAdapterName(ad: Any) = (ad as InterstitialAdWrapper).mediationAdapterName

    /**
     * Wraps the Completable of a shown ad so that the display time is updated once it completes,
     * fails or is disposed. The cache() and the eager subscription make this update happen even if
     * no caller subscribes, and any later subscribers share that single run.
     */
    private class CounterResetStep(private val manager: InterstitialAdManager) :
        Function<Completable, Completable> {
        override fun apply(it: Completable): Completable {
            return runAndCache(it)
        }

        private fun runAndCache(it: Completable): Completable {
            val cached = it.doFinally { resetAdCounter() }.cache()
            // onErrorComplete keeps the eager subscription from sending the error to the global Rx
            // error handler, while subscribers to cached still receive the error.
            cached.onErrorComplete().subscribe()
            return cached
        }

        private fun resetAdCounter() {
            manager.adConditions.interstitial.updateDisplayTime()
        }
    }

    private class AdPaidFlow(
        private val ad: InterstitialAdWrapper,
        private val manager: InterstitialAdManager,
        private val slot: CompressionType
    ) : Function<Completable, Completable> {
        override fun apply(it: Completable): Completable {
            return buildAdChain(it)
        }

        /**
         * The show Completable is cached so the three subscriptions below share one run. Each paid
         * stream takes only the first AdValue emitted before the show completes and then completes
         * empty, so a late payment is not reported. The first stream logs the full paid event and
         * the second logs the slot.
         */
        private fun buildAdChain(it: Completable) = it.cache().let { adOnApply ->
            val paidImpression = ad.paidEvents
                .takeUntil(adOnApply.toObservable<Any>())
                .firstElement()
                .doOnSuccess(PaidImpressionReporter(manager, slot, ad))
                .ignoreElement()

            val paidEvent = ad.paidEvents
                .takeUntil(adOnApply.toObservable<Any>())
                .firstElement()
                .doOnSuccess(PaidEventReporter(manager, slot))
                .ignoreElement()

            // mergeArrayDelayError waits for all three sources and reports a show error only after
            // both paid streams finish. The merged chain is cached and subscribed here, so
            // reporting runs even when no one else subscribes.
            val chain = Completable.mergeArrayDelayError(adOnApply, paidImpression, paidEvent).cache()

            chain.onErrorComplete().subscribe()
            chain
        }

        private class PaidEventReporter(
            private val manager: InterstitialAdManager,
            private val slot: CompressionType
        ) : Consumer<AdValue> {
            override fun accept(it: AdValue) {
                onAdPaid(it)
            }

            private fun onAdPaid(it: AdValue) {
                manager.adAnalytics.logPaidSlot(slot)
            }
        }

        private class PaidImpressionReporter(
            private val manager: InterstitialAdManager,
            private val slot: CompressionType,
            private val ad: InterstitialAdWrapper
        ) : Consumer<AdValue> {
            override fun accept(it: AdValue) {
                reportPaidImpression(it)
            }

            private fun reportPaidImpression(adValue: AdValue) {
                manager.adAnalytics.logPaidEvent(
                    slot,
                    AdFormat.INTERSTITIAL,
                    adValue,
                    ad.ad.adUnitId,
                    ad.ad.responseInfo
                )
            }
        }
    }

    /**
     * The operators run in this order: display-time hooks, then paid reporting, then the counter
     * reset wrapper, then logShown. The final cache() makes repeated subscribers share one call to
     * super.show.
     */
    fun showAdForSlot(activity: Activity, ad: InterstitialAdWrapper, slot: CompressionType) =
        super.show(activity, ad)
            .addCacheSuccessHooks()
            .map(AdPaidFlow(ad, this, slot))
            .map(CounterResetStep(this))
            .doOnSuccess { adAnalytics.logShown(slot) }
            .cache()

    override fun showAdInternal(activity: Activity, ad: Any) = showAd(activity, ad as InterstitialAdWrapper)

    fun showAd(activity: Activity, ad: InterstitialAdWrapper) = ad.showAd2(activity)


    /**
     * The fetched ad is cast inside flatMap, so an object of another type turns into an error of
     * the returned Single.
     */
    fun showLoadedAd(activity: Activity, slot: CompressionType) = fetchAd()
        .flatMap { showAdForSlot(activity, it as InterstitialAdWrapper, slot) }
        .traceSingle(logger.createLogger("showLoadedAd(${slot.id})"))

    /**
     * showLoadedAd is built right away, but it is subscribed only after verifyAdShow completes. If
     * verifyAdShow fails, nothing is fetched or shown.
     */
    fun showOrLoadAd(activity: Activity, slot: CompressionType) =
        adConditions
            .interstitial
            .verifyAdShow(adCount, slot)
            .andThen(showLoadedAd(activity, slot))

    fun resetShareTimer() {
        adsUtils.setLastShareTime(0)
    }

    /**
     * Only durations from 1 to 179 seconds count as a return, and a positive result also resets
     * the timer so the return is reported once. For example, 30 gives true and stores 0, while 0
     * or 180 gives false and leaves the timer unchanged.
     */
    fun isBackFromShare(): Boolean {
        val shareDuration = adsUtils.getSecondsSinceLastShare()
        logger.logDebug("shareDuration = ${shareDuration}sec")
        return if (shareDuration in 1..179) {
            logger.logDebug("back from share")
            resetShareTimer()
            true
        } else {
            logger.logDebug("no back from share")
            false
        }
    }

    /**
     * The display time is updated both when the show is subscribed and again when it succeeds.
     */
    private fun <T : Any> Single<T>.addCacheSuccessHooks(): Single<T> =
        doOnSubscribe { adConditions.interstitial.updateDisplayTime() }
            .doOnSuccess { adConditions.interstitial.updateDisplayTime() }

    /**
     * The first ad uses its own unit. An adCount of 0 gives firstInterstitialAdUnitId, and 1 or
     * more gives interstitialAdUnitId.
     */
    private fun getAdUnitId() =
        if (adCount < 1) adConfig.firstInterstitialAdUnitId
        else adConfig.interstitialAdUnitId

    private fun createTrace(msg: String) = InterstitialLog.createLogger(msg)

    /**
     * The timestamp is stored in epoch milliseconds, and isBackFromShare reads it back in seconds
     * through getSecondsSinceLastShare.
     */
    fun markShareStart() {
        adsUtils.setLastShareTime(System.currentTimeMillis())
    }
}
