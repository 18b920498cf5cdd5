/*
 * Loads and shows app-open ads as RxJava streams on top of RxAdManager, recording load, show, paid
 * and click events through the analytics logger. loadAdInternal requests an ad with the configured
 * unit id and pushes each loaded ad to a subject that getShowSubject exposes. showAdInSlot wraps
 * the base show step, then attaches paid and click reporting for the slot and a final display-time
 * update. The app-open display time in adConditions is updated when the show is subscribed, when
 * it emits, and again when the returned Completable ends.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.adbase.RxAdManager
import ads.placement.AdUnitProvider as AdConfig
import adslot.AdSlot
import app.ads2.AdLogger
import app.ads2.AdRequestFactory
import app.analytics.AdAnalytics as AnalyticsLogger
import app.logging2.TaggedLogger as RxLogger
import app.logging2.logSingle as withLogger
import ads.AppOpenAdWrapper
import com.quarerex.ads.config.AdConditions
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdValue
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

class AppOpenAdLoader(
    context: Context,
    adConditions: AdConditions,
    private val adConfig: AdConfig,
    private val adAnalytics: AnalyticsLogger
) : RxAdManager(
    context,
    adConditions,
    AdLogger.AppOpenLog
) {
    /**
     * A PublishSubject keeps nothing, so a subscriber gets only ads loaded after it subscribed.
     */
    private val loadedSubject = PublishSubject.create<AppOpenAdWrapper>()

    /**
     * The load error is sent to analytics before it reaches the caller, and a loaded ad goes to
     * loadedSubject before the caller receives it.
     */
    override fun loadAdInternal(context: Context): Single<AppOpenAdWrapper> {

        val loadSingle = AppOpenAdWrapper
            .load(
                context,
                adConfig.appOpenAdUnitId,
                AdRequestFactory.createAdRequest()
            )
            .doOnError { adAnalytics.logLoadError(AdFormat.APP_OPEN_AD, it) }
            .doOnSuccess { loadedSubject.onNext(it) }

        return loadSingle
            .withLogger(traceOf("RxAppOpenAd.loadAd()"))
    }

    fun getShowSubject(): Observable<AppOpenAdWrapper> {
        return loadedSubject
    }

    /**
     * The ad must be an AppOpenAdWrapper, or the cast throws ClassCastException.
     */
    override fun getAdapterName(ad: Any): String? {
        return getMediationAdapterName(ad as AppOpenAdWrapper)
    }

    protected fun getMediationAdapterName(ad: AppOpenAdWrapper): String? {
        return ad.ad.responseInfo.mediationAdapterClassName
    }

    override fun showAdInternal(
        activity: Activity,
        ad: Any
    ): Single<Completable> {
        return showAd2(activity, ad as AppOpenAdWrapper)
    }

    /**
     * Only logs the show, without the display-time updates and slot analytics that showAdInSlot
     * adds.
     */
    fun showAd2(
        activity: Activity,
        ad: AppOpenAdWrapper
    ): Single<Completable> {
        return ad
            .show(activity)
            .withLogger(traceOf("RxAppOpenAd.showAd()"))
    }

    /**
     * Order: display time is set on subscribe and on emit, a show error is logged, paid and click
     * reporting is attached, then a reset runs when the show ends; cache makes every subscriber
     * share this one show.
     */
    fun showAdInSlot(
        activity: Activity,
        ad: AppOpenAdWrapper,
        slot: AdSlot
    ): Single<Completable> = applyCallbacks(
        show(activity, ad)
    )
        .doOnError { adAnalytics.logShowError(slot, it) }
        .map(ShowAdFlow(ad, this, slot))
        .map(ResetConditionsMapper(this))
        .doOnSuccess { adAnalytics.logShown(slot) }
        .cache()
        .withLogger(traceOf("showAd(${slot.id})"))

    private fun applyCallbacks(source: Single<Completable>): Single<Completable> = source
        .doOnSubscribe { adConditions.appOpen
            .updateDisplayTime() }
        .doOnSuccess { adConditions.appOpen
            .updateDisplayTime() }

    private fun traceOf(event: String): RxLogger = AdLogger.AppOpenLog.createLogger(event)

    // Reports paid and click events of the shown ad until the show completes
    private class ShowAdFlow(
        private val ad: AppOpenAdWrapper,
        private val loader: AppOpenAdLoader,
        private val slot: AdSlot
    ) : Function<Completable, Completable> {
        override fun apply(source: Completable): Completable {
            return runShowFlow(source)
        }

        private fun runShowFlow(source: Completable): Completable {
            // Takes at most the first paid event before the show completes; if none arrives, this
            // part just completes when the show ends.
            val paidEvent = ad.paidEvents
                .takeUntil(source.toObservable<Any>())
                .firstElement()
                .doOnSuccess(PaidEventConsumer(loader, slot, ad))
                .ignoreElement()
            val slotFlow = ad.clickEvents
                .takeUntil(source.toObservable<Any>())
                .firstElement()
                .doOnSuccess(SlotSuccessConsumer(loader, slot))
                .ignoreElement()
            // Errors are delayed until all three parts end, and cache lets the eager subscription
            // below and the caller share one run.
            val completion = Completable
                .mergeArrayDelayError(source, paidEvent, slotFlow)
                .cache()
            // Subscribing here starts the reporting even if the caller never subscribes, and
            // onErrorComplete keeps this subscription from receiving an error.
            completion.onErrorComplete().subscribe()
            return completion
        }

        private class PaidEventConsumer(
            private val loader: AppOpenAdLoader,
            private val slot: AdSlot,
            private val ad: AppOpenAdWrapper
        ) : Consumer<AdValue> {
            override fun accept(value: AdValue) {
                loader.adAnalytics.logPaidEvent(slot, AdFormat.APP_OPEN_AD, value, ad.ad.adUnitId, ad.ad.responseInfo)
            }
        }
        private class SlotSuccessConsumer(
            private val loader: AppOpenAdLoader,
            private val slot: AdSlot
        ) : Consumer<Unit> {
            override fun accept(unit: Unit) {
                loader.adAnalytics.logClick(slot)
            }
        }
    }

    private class ResetConditionsMapper(
        private val loader: AppOpenAdLoader
    ) : Function<Completable, Completable> {
        override fun apply(source: Completable): Completable {
            return applyResetOnSuccess(source)
        }

        fun applyResetOnSuccess(source: Completable): Completable {
            // doFinally runs on completion, error or disposal, and cache keeps it to one run for
            // all subscribers.
            return source
                .doFinally { resetConditionsFor(loader) }
                .cache()
        }

        companion object {
            private fun resetConditionsFor(loader: AppOpenAdLoader) {
                loader.adConditions.appOpen
                    .updateDisplayTime()
            }
        }
    }
}
