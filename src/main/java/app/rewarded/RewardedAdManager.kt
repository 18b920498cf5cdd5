/*
 * Loads and shows rewarded ads on top of the controller base, logging load, show and paid-event
 * analytics per slot. showRewardedAd wraps the base loadAndShow and stamps display time. It turns
 * the reward Maybe into a shared, eagerly started stream that also logs the first paid event, and
 * caches the outer Single so the show runs once for all subscribers.
 */
package app.rewarded

import app.analytics.AdAnalytics
import app.ads3.RewardedAdController as AdManagerBase
import ads.placement.AdUnitProvider as AdConfig
import adslot.AdSlot
import ads.RewardedAdWrapper
import android.app.Activity
import android.content.Context
import app.ads2.AdLogger
import app.ads2.AdRequestFactory
import com.quarerex.ads.config.AdConditions
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.rewarded.RewardItem
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import app.logging2.TaggedLogger as Logger
import app.logging2.logSingle as logWith

class RewardedAdManager(
    context: Context,
    adConditions: AdConditions,
    private val adConfig: AdConfig,
    private val adAnalytics: AdAnalytics
) : AdManagerBase(context, adConditions, AdLogger.RewardedLog) {

    /**
     * Load failures are reported to analytics and still passed on; the map only widens the type to
     * Any.
     */
    override fun createLoadable(context: Context): Single<Any> =
        RewardedAdWrapper.load(context, adConfig.rewardedAdUnitId, AdRequestFactory.createAdRequest())
            .doOnError { e -> adAnalytics.logLoadError(AdFormat.REWARDED, e) }.map { it }

    /**
     * The ad arrives as Any, so anything other than a RewardedAdWrapper fails here with
     * ClassCastException.
     */
    override fun loadAdForActivity(activity: Activity, ad: Any): Single<Maybe<*>> = showLoaded(activity, ad as RewardedAdWrapper).map { it }

    protected open fun adapterClassName(ad: RewardedAdWrapper): String? =
        ad.ad.responseInfo.mediationAdapterClassName

    protected open fun showLoaded(activity: Activity, ad: RewardedAdWrapper): Single<Maybe<RewardItem>> =
        ad.show(activity)

    private fun resolveAdUnit(slotName: String): Logger {
        return AdLogger.RewardedLog.createLogger(slotName)
    }

    /**
     * Stamps the rewarded display time both when the show is subscribed and again when it
     * succeeds.
     */
    private fun <T : Any> Single<T>.markShownOnSuccess(): Single<T> {
        return this
            .doOnSubscribe { adConditions.rewarded.updateDisplayTime() }
            .doOnSuccess { adConditions.rewarded.updateDisplayTime() }
    }

    fun showRewardedAd(activity: Activity, ad: RewardedAdWrapper, slot: AdSlot): Single<Maybe<RewardItem>> {
        return super.loadAndShow(activity, ad)
            .markShownOnSuccess()
            .doOnError { adAnalytics.logShowError(slot, it) }
            .map {
                // Cached so the show Maybe runs once, although the merge and both takeUntil
                // triggers subscribe to it.
                val cached = (it as Maybe<RewardItem>).cache()
                // Paid events are tracked only until the reward resolves; they never emit into the result.
                val paidOnSuccess = ad.paidEvents
                    .takeUntil(cached.toObservable())
                    .firstElement()
                    .doOnSuccess { adAnalytics.logPaidSlot(slot) }
                    .ignoreElement()
                    .toMaybe<RewardItem>()
                val paidMaybe = ad.paidEvents
                    .takeUntil(cached.toObservable())
                    .firstElement()
                    .doOnSuccess {
                        adAnalytics.logPaidEvent(
                            slot,
                            AdFormat.REWARDED,
                            it,
                            ad.ad.adUnitId,
                            ad.ad.responseInfo
                        )
                    }
                    .ignoreElement()
                    .toMaybe<RewardItem>()
                // Both paid streams are turned empty, so only cached can emit an item, and
                // firstElement keeps that reward.
                val merged = Maybe.merge(cached, paidMaybe, paidOnSuccess).firstElement().cache()
                // Subscribed here so the show and paid tracking start even if the caller never
                // subscribes; errors are dropped only for this subscription.
                merged.onErrorComplete().subscribe()
                merged
            }
            .map {
                // Stamps display time once more when the reward Maybe finishes, fails or is
                // disposed.
                it.doFinally { adConditions.rewarded.updateDisplayTime() }.cache()
            }
            .doOnSuccess { adAnalytics.logShown(slot) }
            .cache()
            .logWith(resolveAdUnit("showAd(${slot.id})"))
    }

    override fun getAdapterName(value: Any): String? {
        return adapterClassName(value as RewardedAdWrapper)
    }
}
