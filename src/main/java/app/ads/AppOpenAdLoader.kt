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
import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Observable as o_2
import io.reactivex.rxjava3.core.Single as u_2
import io.reactivex.rxjava3.subjects.PublishSubject as d_2
import io.reactivex.rxjava3.functions.Consumer as e_2
import io.reactivex.rxjava3.functions.Function as h_2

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
     * Every successfully loaded ad is pushed here; getShowSubject hands the same subject to
     * callers.
     */
    private val loadedSubject = d_2.create<AppOpenAdWrapper>()

    override fun loadAdInternal(context: Context): u_2<AppOpenAdWrapper> {

        // Load failures are reported with the app-open format; each loaded ad is also forwarded to
        // loadedSubject.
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

    fun getShowSubject(): o_2<AppOpenAdWrapper> {
        return loadedSubject
    }

    override fun getAdapterName(ad: Any): String? {
        // The ad must be an AppOpenAdWrapper, otherwise the cast throws ClassCastException.
        return getMediationAdapterName(ad as AppOpenAdWrapper)
    }

    protected fun getMediationAdapterName(ad: AppOpenAdWrapper): String? {
        return ad.ad.responseInfo.mediationAdapterClassName
    }

    override fun showAdInternal(
        activity: Activity,
        ad: Any
    ): u_2<b_2> {
        // Same cast rule as getAdapterName: a non-AppOpenAdWrapper argument throws.
        return showAd2(activity, ad as AppOpenAdWrapper)
    }

    fun showAd2(
        activity: Activity,
        ad: AppOpenAdWrapper
    ): u_2<b_2> {
        return ad
            .show(activity)
            .withLogger(traceOf("RxAppOpenAd.showAd()"))
    }

    /**
     * Show errors, shown events and clicks are all logged against the given slot, and the trace
     * name carries slot.id so logs of different slots stay apart.
     */
    fun showAdInSlot(
        activity: Activity,
        ad: AppOpenAdWrapper,
        slot: AdSlot
    ): u_2<b_2> = applyCallbacks(
        show(activity, ad)
    )
        .doOnError { adAnalytics.logShowError(slot, it) }
        .map(ShowAdFlow(ad, this, slot))
        .map(ResetConditionsMapper(this))
        .doOnSuccess { adAnalytics.logShown(slot) }
        .cache()
        .withLogger(traceOf("showAd(${slot.id})"))

    /**
     * Both hooks restart the same app-open cooldown, so whichever callback fires resets it.
     */
    private fun applyCallbacks(source: u_2<b_2>): u_2<b_2> = source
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
    ) : h_2<b_2, b_2> {
        override fun apply(source: b_2): b_2 {
            return runShowFlow(source)
        }

        // Paid and click streams are each bounded by source.Q() and merged with the show itself.
        private fun runShowFlow(source: b_2): b_2 {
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
            val completion = b_2
                .mergeArrayDelayError(source, paidEvent, slotFlow)
                .cache()
            // The merged flow is subscribed here as well as returned, so reporting runs even if
            // the caller only observes the result.
            completion.onErrorComplete().subscribe()
            return completion
        }

        private class PaidEventConsumer(
            private val loader: AppOpenAdLoader,
            private val slot: AdSlot,
            private val ad: AppOpenAdWrapper
        ) : e_2<AdValue> {
            override fun accept(value: AdValue) {
                // Logs revenue with the shown ad's unit id and response info, not the configured
                // unit id.
                loader.adAnalytics.logPaidEvent(slot, AdFormat.APP_OPEN_AD, value, ad.ad.adUnitId, ad.ad.responseInfo)
            }
        }
        private class SlotSuccessConsumer(
            private val loader: AppOpenAdLoader,
            private val slot: AdSlot
        ) : e_2<Unit> {
            /**
             * One click log per click emission for this slot.
             */
            override fun accept(unit: Unit) {
                loader.adAnalytics.logClick(slot)
            }
        }
    }

    /**
     * Restarts the app-open cooldown once more after the show flow.
     */
    private class ResetConditionsMapper(
        private val loader: AppOpenAdLoader
    ) : h_2<b_2, b_2> {
        override fun apply(source: b_2): b_2 {
            return applyResetOnSuccess(source)
        }

        fun applyResetOnSuccess(source: b_2): b_2 {
            return source
                .doFinally { resetConditionsFor(loader) }
                .cache()
        }

        companion object {
            /**
             * Touches only the loader's app-open cooldown.
             */
            private fun resetConditionsFor(loader: AppOpenAdLoader) {
                loader.adConditions.appOpen
                    .updateDisplayTime()
            }
        }
    }
}
