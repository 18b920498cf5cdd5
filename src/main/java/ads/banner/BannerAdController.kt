/*
 * Drives a single banner slot inside a container view: a published BannerAdConfig flows through
 * bannerConfig into derived config and slot streams, which loadBannerWithConfig combines with ad
 * availability, premium state and an offline trigger. Each combined emission clears the container,
 * adds a progress placeholder, then creates an AdView and loads it, with analytics for paid events
 * and clicks. A load failure, or most other errors, swaps in a randomly chosen offline banner that
 * re-triggers the online attempt after a timer. All view work runs on the main thread through
 * observeOn, and the container's children are shared mutable state touched by every path.
 */
package ads.banner

import app.ads2.AdLogger
import app.ads2.AdRequestFactory
import app.billing.PremiumManager
import rx.CompletableConditions
import app.combine.MaybeFactory
import rxutil.shareLatest
import app.logging2.logObservable
import app.resources2.BannerView
import app.util.PermissionHelper
import ads.banner2.AdViewController
import ads.banner2.BannerAdType
import adslot.AdSlot
import ads.placement.AdUnitProvider
import app.analytics.AdAnalytics
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.children
import com.quarerex.ads.config.AdConditions
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import io.brirovan.android.rx.ads.exception.LoadAdException
import io.brirovan.android.rx.ads.exception.PremiumUserException
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.jvm.optionals.getOrNull

/**
 * One instance owns viewContainer; every show, clear and remove path assumes it is the only code
 * adding or removing that container's children.
 */
class BannerAdController(
        private val viewContainer: ViewGroup,
        private val adConditions: AdConditions,
        private val adConfig: AdUnitProvider,
        private val adAnalytics: AdAnalytics,
        private val premiumManager: PremiumManager,
) {
    /**
     * Requested banner: equality across all three fields decides whether a republished config
     * restarts loading.
     */
    data class BannerAdConfig(
            val slot: AdSlot,
            val type: BannerAdType,
            val collapsible: Boolean,
    )

    /**
     * Resolved form of BannerAdConfig with the slot replaced by a concrete ad unit id; compared by
     * value downstream.
     */
    data class BannerAdViewConfig(
            val adUnitId: String,
            val type: BannerAdType,
            val collapsible: Boolean,
    )

    private val logger: AdLogger = AdLogger.BannerLog

    /**
     * Starts with a value so combineLatest can emit without waiting for it; each later onNext
     * re-emits the current combination and restarts the load.
     */
    private val offlineTrigger: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    /**
     * Starts empty, so nothing is loaded until a config is published; an empty value means no
     * banner.
     */
    private val bannerConfig = BehaviorSubject.createDefault<Optional<BannerAdConfig>>(Optional.empty())

    /**
     * Suppresses repeats: publishing an equal BannerAdConfig twice emits once and does not restart
     * the load.
     */
    private val currentAdConfig: Observable<Optional<BannerAdConfig>> = bannerConfig
            .distinctUntilChanged()
            .logObservable(logger.createLogger("currentAdConfig"))
            .shareLatest()

    /**
     * Maps slot and type to an ad unit id through adConfig; an empty Optional stays empty, e.g. a
     * null config published yields Optional.empty here too.
     */
    private val currentAdViewConfig: Observable<Optional<BannerAdViewConfig>> = currentAdConfig
            .map { optConfig ->
                optConfig.map { config ->
                    BannerAdViewConfig(
                            adUnitId = adConfig.adUnitFor(slot = config.slot, type = config.type),
                            type = config.type,
                            collapsible = config.collapsible,
                    )
                }
            }.distinctUntilChanged()
            .logObservable(logger.createLogger("currentAdViewConfig"))
            .shareLatest()

    /**
     * Slot only, read by analytics through withLatestFrom; events arriving before it has emitted
     * are dropped.
     */
    private val currentAdSlot = currentAdConfig
            .map { optConfig ->
                optConfig.map { config -> config.slot }
            }.distinctUntilChanged()
            .shareLatest()

    /**
     * Creates the AdView with the container's context and appends it on success, so it sits after
     * the progress placeholder.
     */
    private fun createAndAddAdView() = Single.fromCallable(this::createAdView)
            .doOnSuccess { viewContainer.addView(it) }

    private fun createAdView() = AdView(viewContainer.context)

    /**
     * Adds the progress placeholder only; the AdView is added later by createAndAddAdView.
     */
    private fun showAdViewCompletable(viewConfig: BannerAdViewConfig) =
            Single.fromCallable { buildProgressView(viewConfig) }
                    .flatMapCompletable { addLayoutCompletable(it) }

    /**
     * Sizes the placeholder from the banner type and the container's current width.
     */
    private fun buildProgressView(viewConfig: BannerAdViewConfig): FrameLayout {
        val adSize = viewConfig.type.getAdSize(
                viewContainer.context,
                viewContainer.width,
        )
        val heightPixels = adSize.getHeightInPixels(viewContainer.context)
        // A zero pixel height falls back to WRAP_CONTENT; e.g. 0 gives WRAP_CONTENT, 150 gives
        // 150.
        val layoutHeight = if (heightPixels == 0) ViewGroup.LayoutParams.WRAP_CONTENT else heightPixels
        return FrameLayout(viewContainer.context).apply {
            // The tag is how findAndRemoveProgressView finds this view again once the ad loads.
            tag = PROGRESS_TAG
            layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    layoutHeight,
            ).also {
                it.gravity = Gravity.CENTER
            }
            addView(
                    ProgressBar(viewContainer.context)
            )
        }
    }

    private fun addLayoutCompletable(layout: FrameLayout) =
            Completable.fromCallable {
                viewContainer.addView(layout)
            }

    /**
     * Runs four streams together on one AdViewController: impression reporting, click reporting,
     * load-status handling and the load itself.
     */
    private fun loadAdIntoView(view: AdView, viewConfig: BannerAdViewConfig): Completable {
        // Paid events are paired with the latest slot; a missing slot becomes AdSlot.UNKNOWN in
        // reportAdImpression.
        return Single.just(AdViewController(view))
                .flatMapCompletable { rxBannerAd ->
                    val subscribeOnPaidEvents = rxBannerAd.paidEvents
                            .withLatestFrom(currentAdSlot) { value, slot -> Pair(value, slot) }
                            .doOnNext { (value, slot) ->
                                reportAdImpression(value, slot.getOrNull(), rxBannerAd.adView)
                            }.ignoreElements()

                    val reportAdClicks = rxBannerAd.clicked
                            .withLatestFrom(currentAdSlot) { click, slot -> Pair(click, slot) }
                            .map { it.second }
                            .let { MaybeFactory.fromObservable(it) }
                            .doOnNext(adAnalytics::logClick)
                            .ignoreElements()

                    // The unit id and type must be configured before the request is sent; the
                    // request carries the collapsible flag.
                    val loadAdCompletable = rxBannerAd.configureAd(viewConfig.adUnitId, viewConfig.type)
                            .andThen(rxBannerAd.loadAd(AdRequestFactory.createAdRequest(viewConfig.collapsible)))

                    // Whichever comes first: a loaded ad removes the progress view, a load failure errors out
                    val manageAdStatusCompletable = Completable.ambArray(
                            rxBannerAd.loaded
                                    .firstElement()
                                    .flatMapCompletable {
                                        removeProgressViewCompletable()
                                    },
                            rxBannerAd.failedToLoad
                                    .firstElement()
                                    .flatMapCompletable {
                                        // This error passes through mergeArray, disposing the
                                        // sibling streams, and reaches the onErrorResumeNext in
                                        // loadBannerWithConfig, which shows an offline banner.
                                        Completable.error(LoadAdException(it))
                                    }
                                    .doOnError {
                                        adAnalytics.logLoadError(AdFormat.BANNER, it)
                                    }
                    )
                    // Completes only after all four complete; an error from any one disposes the
                    // rest.
                    Completable.mergeArray(
                            subscribeOnPaidEvents,
                            reportAdClicks,
                            manageAdStatusCompletable,
                            loadAdCompletable
                    )
                }
    }

    /**
     * Runs the offline banner: show it and report the offline error, report clicks, and end it
     * after the dismiss timer.
     */
    private fun buildOfflineBannerCompletable(rxOfflineBannerAd: RxOfflineBannerAd): Completable {
        // When the timer fires, offlineTrigger makes combineLatest re-emit, so
        // switchMapCompletable disposes this offline run and retries the online ad.
        val dismissCompletable = rxOfflineBannerAd.dismissTimer.doOnComplete {
            offlineTrigger.onNext(Unit)
        }

        val clickCompletable = rxOfflineBannerAd.clickEvents
                .withLatestFrom(currentAdSlot) { banner, slot -> Pair(banner, slot) }
                .map { it.second }
                .let { MaybeFactory.fromObservable(it) }
                .doOnNext(adAnalytics::reportOfflineLoaded)
                .doOnNext {
                    PermissionHelper.showStatus(
                            viewContainer.context,
                            rxOfflineBannerAd.banner.nameRes,
                            PermissionHelper.pumaConfigHa,
                    )
                }.ignoreElements()

        // Replaces whatever the container holds, including the progress placeholder and any failed
        // AdView.
        val showCompletable = Completable.fromCallable {
            viewContainer.removeAllViews()
            viewContainer.addView(rxOfflineBannerAd.view)
        }

        val errorCompletable = MaybeFactory.fromObservable(currentAdSlot)
                .doOnNext(adAnalytics::reportOfflineError)
                .ignoreElements()


        // showCompletable runs before errorCompletable, so the error is reported only once the
        // offline view is attached.
        return Completable.mergeArray(
                dismissCompletable,
                clickCompletable,
                showCompletable.andThen(errorCompletable),
        )
    }

    /**
     * Picks a random offline banner, checks it with the installed-app condition, builds its view
     * off the main thread, then attaches it on the main thread.
     */
    private fun showOfflineBannerCompletable(): Completable {
        // retry resubscribes from the selection, so each failed check draws a fresh random banner,
        // up to once per entry, until a check completes without error.
        return selectOfflineBannerSingle()
                .flatMap { offlineBanner ->
                    adConditions.offline.canShowForPackage(
                            viewContainer.context.getString(offlineBanner.nameRes)
                    ).toSingleDefault(offlineBanner)
                }
                .retry(DefaultValues.entries.size.toLong())
                .flatMap { offlineBanner ->
                    createOfflineBannerSingle(viewContainer.context, offlineBanner)
                            .map { RxOfflineBannerAd(it, offlineBanner) }
                }.observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable { buildOfflineBannerCompletable(it) }
    }

    private fun removeProgressViewCompletable(): Completable {
        return Completable.fromCallable { findAndRemoveProgressView() }
    }

    /**
     * indexOfFirst returns -1 when no child carries the tag, so calling this twice is a no-op the
     * second time; only the first tagged child is removed.
     */
    private fun findAndRemoveProgressView() {
        viewContainer.children.indexOfFirst {
            it.tag == PROGRESS_TAG
        }.takeIf { it > -1 }?.let { viewContainer.removeViewAt(it) }
    }

    // --- OFFLINE BANNER

    class RxOfflineBannerAd(
            val view: BannerView,
            val banner: DefaultValues,
    ) {
        /**
         * Bridges the view's click listener into a stream; clicks before anything subscribes are
         * not replayed.
         */
        private val clickRelay: PublishSubject<Unit> = PublishSubject.create()
        val clickEvents: Observable<DefaultValues> = clickRelay.map { banner }

        /**
         * Cold timer: the 30 seconds count from subscription inside mergeArray, not from
         * construction.
         */
        val dismissTimer: Completable = Single.timer(30, TimeUnit.SECONDS).ignoreElement()

        init {
            view.onBannerClickListener = {
                clickRelay.onNext(Unit)
            }
        }
    }

    private fun selectOfflineBannerSingle() = Single.fromCallable(this::selectRandomOfflineBanner)

    /**
     * Uniform random choice among all DefaultValues entries.
     */
    private fun selectRandomOfflineBanner() = DefaultValues.entries.toTypedArray().random()

    private fun clearViewsCompletable(): Completable {
        return Completable.fromCallable { clearAllViewsNow() }
    }

    /**
     * Used when the user is premium or an unrecovered error occurs, leaving the container empty.
     */
    private fun clearAllViewsNow() {
        viewContainer.removeAllViews()
    }

    private fun reportAdImpression(value: AdValue, slot: AdSlot?, view: AdView) {
        adAnalytics.logPaidEvent(
                slot = slot ?: AdSlot.UNKNOWN,
                format = AdFormat.BANNER,
                value = value,
                adUnitId = view.adUnitId,
                responseInfo = view.responseInfo,
        )
    }

    /**
     * A null config becomes Optional.empty, which clears the container on the next combined
     * emission and is then filtered out by mapOptional.
     */
    fun publishBannerConfig(config: BannerAdConfig?) {
        bannerConfig.onNext(Optional.ofNullable(config))
    }

    private fun createOfflineBannerSingle(context: Context, offlineBanner: DefaultValues) =
            Single.fromCallable { buildOfflineBannerView(context, offlineBanner) }

    /**
     * Binds the icon, title, colour and whether the package named by nameRes is installed.
     */
    private fun buildOfflineBannerView(context: Context, offlineBanner: DefaultValues): BannerView {
        return BannerView(context).apply {
            bind(
                    offlineBanner.colorRes,
                    offlineBanner.iconRes,
                    offlineBanner.titleRes,
                    PermissionHelper.isPackageInstalled(
                            context,
                            offlineBanner.nameRes
                    )
            )
            // Only the KOALA entry overrides the button text colour.
            if (offlineBanner == DefaultValues.KOALA) {
                binding.actionButton.setTextColor(
                        Color.parseColor("#008A06")
                )
            }
        }
    }

    /**
     * Subscribing starts the whole pipeline; the returned Completable completes only after an
     * error reaches the outer onErrorResumeNext.
     */
    fun loadBannerWithConfig(config: BannerAdConfig?): Completable {
        return Observable.combineLatest(
                offlineTrigger,
                currentAdViewConfig,
                adConditions.canShowAds,
                premiumManager.stateStream)
        { _, optBannerConfig, adsAvailable, isPremium ->
            logger.logInfo("banner config: $optBannerConfig")
            logger.logInfo("ads available: $adsAvailable")
            // Keeps the Optional so an empty config still reaches the doOnNext that clears the
            // container before mapOptional drops it.
            optBannerConfig.map { Triple(it, adsAvailable, isPremium) }
        }
                .observeOn(AndroidSchedulers.mainThread(), false, 1)
                .logObservable(logger.createLogger("initialize"))
                .doOnSubscribe {
                    // Publishes into a BehaviorSubject, so the value reaches currentAdViewConfig
                    // whatever the subscription order.
                    config?.let { publishBannerConfig(it) }
                }
                .doOnNext {
                    // Every emission starts from an empty container; runCatching keeps a failure
                    // here from erroring the stream.
                    runCatching {
                        viewContainer.removeAllViews()
                    }
                }
                .mapOptional { it }
                .toFlowable(BackpressureStrategy.LATEST)
                .switchMapCompletable { (viewConfig, adsAvailable, isPremium) ->
                    showAdViewCompletable(viewConfig)
                            .andThen(
                                    Completable.concatArray(
                                            CompletableConditions.errorUnless(!isPremium, PremiumUserException()),
                                            CompletableConditions.errorUnless(adsAvailable, AdConditions.MobileAdsNotAvailableException()),
                                    )
                            ).andThen(createAndAddAdView())
                            .flatMapCompletable { loadAdIntoView(it, viewConfig) }
                            .onErrorResumeNext {
                                // A PremiumUserException leaves the slot empty; any other error,
                                // including a load failure, shows an offline banner instead.
                                when (it) {
                                    is PremiumUserException ->
                                        clearViewsCompletable()

                                    else ->
                                        showOfflineBannerCompletable()
                                }
                            }
                }.onErrorResumeNext {
                    // Errors escaping the inner recovery, such as from the offline path, clear the
                    // container and end the whole stream.
                    clearViewsCompletable()
                }

        // When a different config gets published, switch to it
        // Otherwise, keep loading an existing config
    }

    /**
     * Convenience for loadBannerWithConfig with collapsible defaulting to false.
     */
    fun loadBanner(slot: AdSlot, type: BannerAdType, collapsible: Boolean = false): Completable =
            loadBannerWithConfig(BannerAdConfig(slot, type, collapsible))

    companion object {
        private const val PROGRESS_TAG = "PROGRESS_VIEW"
    }
}
