/*
 * Decides whether ads may be loaded or shown, expressing each rule as a Completable that completes
 * when the rule passes and errors when it fails. Premium status and ad consent are combined into a
 * shared availability stream and into one-shot checks. App-open loading depends on the remote
 * welcome-ad flag, with the intro-shown state as a fallback, and offline ads depend on a remote
 * package blocklist. Interstitial timing is built from the stored display times of app-open,
 * interstitial and rewarded ads. The updateDisplayTime methods write those times, so they must run
 * when an ad is shown for later timing checks to see it.
 */
package com.quarerex.ads.config

import app.ads2.AdLogger
import adslot.AdSlot as CompressionType
import app.billing.PremiumManager
import com.quarerex.ads.consent.AdConsentTracker
import com.quarerex.ads.exception.PumaAdException
import com.mbridge.msdk.foundation.same.d.DmtS.XZGQIkkrhZkr
import app.logging.DateFormats
import app.logging.SessionCounter
import io.brirovan.android.rx.ads.exception.PremiumUserException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.kotlin.Singles
import java.util.Date
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.jvm.optionals.getOrNull
import app.logging2.TaggedLogger
import app.logging2.logCompletable
import app.remoteconfig.PreferencesRepository
import app.rx.state.RxValueState
import app.rx.state.update as updateValue
import rx.CompletableConditions
import rxutil.shareLatest as shareState
import timber.log.Timber

/**
 * The three Long states hold the epoch-millisecond time each ad type was last shown. The inner
 * condition classes read and write them through the outer instance.
 */
class AdConditions(
    private val premiumManager: PremiumManager,
    private val remoteConfigManager: PreferencesRepository,
    private val sessionCounter: SessionCounter,
    private val introShownRepository: RxValueState<Boolean>,
    // App Open Ad
    private val adAppOpenDisplayTimeRepository: RxValueState<Long>,
    private val adInterstitialDisplayTimeRepository: RxValueState<Long>,
    private val adRewardedDisplayTimeRepository: RxValueState<Long>,
    private val adConsentTracker: AdConsentTracker,
) {
    val appOpen = AppOpenAdConditions()

    val interstitial = InterstitialAdConditions()

    val rewarded = RewardedAdConditions()

    val offline = OfflineAdConditions()

    // First consent value (false if none arrives within 5 s), followed by all later updates
    private val adsConsentObservable: Observable<Boolean> = adConsentTracker.getAdsConsentStream()
        .firstOrError()
        .timeout(5, TimeUnit.SECONDS)
        .onErrorReturnItem(false)
        .toObservable()
        .concatWith(adConsentTracker.getAdsConsentStream())
        .shareState()

    /**
     * Emits only after both sources have emitted once, and is true only for a non-premium user who
     * has given consent.
     */
    val canShowAds: Observable<Boolean> =
        Observable.combineLatest(
            premiumManager.stateStream.map { !it },
            adsConsentObservable,
            BiFunction { notPremium: Boolean, consent: Boolean -> notPremium and consent },
        ).shareState()

    // Completes once ads may be requested: a user who is not premium and has given consent
    fun awaitInitialized(): Completable = canShowAds.filter { it }.firstOrError().ignoreElement()

    /**
     * Reads premium status once and errors with PremiumUserException when the user is premium.
     */
    private fun premiumCheck(): Completable =
        premiumManager.firstValue()
            .flatMapCompletable { CompletableConditions.errorIf(it, PremiumUserException()) }

    /**
     * Errors with MobileAdsNotAvailableException when the first consent value is false.
     */
    private fun mobileAdsCheck(): Completable =
        firstAdsConsent()
            .flatMapCompletable { CompletableConditions.errorUnless(it, MobileAdsNotAvailableException()) }

    /**
     * Both checks run concurrently. The result completes only when both pass and errors with
     * whichever failure arrives first.
     */
    fun checkAdsAvailable(): Completable =
        Completable.mergeArray(
            premiumCheck(),
            mobileAdsCheck(),
        )

    inner class AppOpenAdConditions {
        private fun logger(name: String): TaggedLogger =
            AdLogger.AppOpenLog.createLogger(name)

        // No-op logger
        private fun log(message: String) {}

        // Stores the app-open show time, which latestAdTimes later uses to space the next
        // interstitial.
        fun updateDisplayTime(time: Long = System.currentTimeMillis()) {
            log(XZGQIkkrhZkr.wBYNACPkiXq + DateFormats.formatMillis(time))
            adAppOpenDisplayTimeRepository.updateValue { time }
        }

        // Falls back to the intro check when the welcome ad check fails
        private fun welcomeOrIntroCheck(): Completable =
            welcomeAdCheck().onErrorResumeNext { introShownCheck() }

        private fun welcomeAdCheck(): Completable =
            remoteConfigManager.getPropertySingle(PreferencesRepository::isEnabledWelcomeAd)
                .flatMapCompletable {
                    requirement(
                        condition = it,
                        message = "Welcome ad is disabled",
                    )
                }

        private fun introShownCheck(): Completable =
            introShownRepository.toSingle()
                .flatMapCompletable { requirement(it, "Intro was not shown") }

        fun verifyAdLoad(): Completable =
            welcomeOrIntroCheck()
                .logCompletable(logger("verifyAdLoad"))
    }

    inner class OfflineAdConditions {
        /**
         * Errors when packageName appears in the remote disabled list. An empty list lets every
         * package pass.
         */
        fun canShowForPackage(packageName: String): Completable =
            remoteConfigManager.getPropertySingle(PreferencesRepository::disabledOfflineAdPackageNames)
                .flatMapCompletable {
                    requirement(
                        condition = packageName !in it,
                        message = "Offline ad for ($packageName) is disabled",
                    )
                }
    }

    inner class InterstitialAdConditions {
        /**
         * Feeds the fullscreen time used by latestAdTimes.
         */
        fun updateDisplayTime(time: Long = System.currentTimeMillis()) {
            log("updateDisplayTime: ${DateFormats.formatMillis(time)}")
            adInterstitialDisplayTimeRepository.updateValue { time }
        }

        // No-op logger
        private fun log(message: String) {}

        private fun logger(name: String): TaggedLogger =
            AdLogger.InterstitialLog.createLogger(name)

        private fun Long?.formatSeconds() =
            this?.let { "%.2f s".format(it / 1000.0) } ?: "null"

        /**
         * Signed offset of this time from offset. For example, now 12_500 with offset 10_000
         * formats as "T+2.50 s".
         */
        private fun Long.formatDelta(offset: Long) =
            "T%+.2f s".format((this - offset) / 1000.0)

        private fun Long?.formatDate() =
            this?.let { "%TF %TT".format(Date(it), Date(it)) } ?: "null"

        /**
         * The remote seconds value is converted to Long before multiplying, so the millisecond
         * product is computed in Long rather than Int.
         */
        private fun appOpenToInterstitialMillis() =
            remoteConfigManager.intervalBetweenAppOpenAdAndInterstitialInSeconds.toLong() * 1000L

        private fun fullscreenToInterstitialMillis() =
            remoteConfigManager.intervalBetweenFullscreenAdsInSeconds.toLong() * 1000L

        private fun timeToLoadMillis() =
            remoteConfigManager.timeToLoadInterstitialBeforeShowInSeconds.toLong() * 1000L

        /**
         * Returns the earliest time an interstitial may be shown, or empty when no ad has ever
         * been shown. The gap that applies depends on which ad was shown last.
         */
        private fun latestAdTimes(): Single<Optional<Long>> = Singles.zip(
            adAppOpenDisplayTimeRepository.toSingle(),
            adInterstitialDisplayTimeRepository.toSingle(),
            adRewardedDisplayTimeRepository.toSingle(),
        ).map { (appOpenTime, interstitialTime, rewardedTime) ->
            val fullscreenTime = maxAdTime(interstitialTime, rewardedTime)
            // The latest of all three times, with missing times ignored.
            val lastAdTime = maxAdTime(appOpenTime, fullscreenTime)

            val appOpenToInterstitialInterval = appOpenToInterstitialMillis()
            val fullscreenToInterstitialInterval = fullscreenToInterstitialMillis()

            log("App Open Ad time:              ${appOpenTime.formatDate()}")
            log("Interstitial Ad time:          ${interstitialTime.formatDate()}")
            log("Rewarded Ad time:              ${rewardedTime.formatDate()}")
            log("Fullscreen Ad Time:            ${fullscreenTime.formatDate()}")
            log("Last Ad time:                  ${lastAdTime.formatDate()}")
            log("App Open Ad -> Interstitial Ad interval:   ${appOpenToInterstitialInterval.formatSeconds()}")
            log("Fullscreen Ad -> Interstitial Ad interval: ${fullscreenToInterstitialInterval.formatSeconds()}")

            Optional.ofNullable(
                when {
                    lastAdTime == null -> null
                    // This branch is tested first, so when app-open and fullscreen times are equal
                    // the app-open interval applies. For example, with app-open 1_000,
                    // interstitial 5_000 and rewarded null, the last ad is 5_000 and the result is
                    // 5_000 plus the fullscreen interval.
                    lastAdTime == appOpenTime -> appOpenTime + appOpenToInterstitialInterval
                    lastAdTime == fullscreenTime -> lastAdTime + fullscreenToInterstitialInterval
                    else -> {
                        Timber.e(IllegalStateException("Invalid last ad time"))
                        null
                    }
                }
            )
        }

        /**
         * The default now is taken when this method is called, not when the Completable is
         * subscribed. An empty result means no ad was shown before, so loading is allowed.
         */
        private fun canLoadCheck(now: Long = System.currentTimeMillis()) = latestAdTimes()
            .flatMapCompletable { optEarliestShowTime ->
                optEarliestShowTime.getOrNull()
                    ?.let { earliestShowTime ->
                        val earliestLoadTime = earliestShowTime - timeToLoadMillis()
                        log(
                            "Earliest show time: ${earliestShowTime.formatDate()} (${now.formatDelta(earliestShowTime)})"
                        )
                        log(
                            "Earliest load time: ${earliestLoadTime.formatDate()} (${now.formatDelta(earliestLoadTime)})"
                        )
                        requirement(
                            condition = now >= earliestLoadTime,
                            message = "canLoadInterstitialAdNow() returned false",
                        )
                    }
                    ?: Completable.complete()
            }

        /**
         * Same source as canLoadCheck, but without the load lead time. The interstitial may be
         * shown only once the full interval has passed.
         */
        private fun canShowNowCheck(now: Long = System.currentTimeMillis()) = latestAdTimes()
            .flatMapCompletable { optEarliestShowTime ->
                optEarliestShowTime.getOrNull()
                    ?.let { earliestShowTime ->
                        log(
                            "Earliest show time: ${earliestShowTime.formatDate()} (${now.formatDelta(earliestShowTime)})"
                        )
                        requirement(
                            condition = now >= earliestShowTime,
                            message = "canShowInterstitialAdNow() returned false",
                        )
                    }
                    ?: Completable.complete()
            }

        /**
         * Only the main compress-click slot is restricted. It needs a count of at least 1 outside
         * the first session, so a count of 0 fails. Every other slot always passes.
         */
        private fun slotCheck(
            count: Int,
            slot: CompressionType
        ): Completable {
            val canShowHere =
                when (slot) {
                    CompressionType.MAIN_ClICK_COMPRESS -> count >= 1 && sessionCounter.isFirstSession().not()
                    else -> true
                }
            return CompletableConditions.errorUnless(
                canShowHere,
                PumaAdException.AdRequirementsNotMetException("Can not show ad in this slot"),
            )
        }

        fun verifyAdLoad(): Completable =
            canLoadCheck()
                .logCompletable(logger("verifyAdLoad"))

        /**
         * andThen makes the slot check run only after the timing check has completed, so a timing
         * failure is the error reported.
         */
        fun verifyAdShow(
            count: Int,
            slot: CompressionType
        ): Completable =
            canShowNowCheck()
                .andThen(
                    slotCheck(
                        count = count,
                        slot = slot
                    )
                )
                .logCompletable(logger("verifyAdShow"))

    }

    /**
     * Drops nulls and returns the largest value, or null when every value is null.
     */
    private fun maxAdTime(vararg values: Long?): Long? =
        sequenceOf(*values).filterNotNull().maxOrNull()

    inner class RewardedAdConditions {
        // No-op logger
        private fun log(message: String) {}

        // Stores the rewarded show time. latestAdTimes counts it as a fullscreen ad when spacing
        // interstitials.
        fun updateDisplayTime(time: Long = System.currentTimeMillis()) {
            log("updateDisplayTime: ${DateFormats.formatMillis(time)}")
            adRewardedDisplayTimeRepository.updateValue { time }
        }
    }

    /**
     * Completes when condition is true. Otherwise errors with AdRequirementsNotMetException
     * carrying message.
     */
    private fun requirement(condition: Boolean, message: String): Completable =
        CompletableConditions.errorUnless(
            condition,
            PumaAdException.AdRequirementsNotMetException(message),
        )

    /**
     * Falls back to false if the consent stream completes without emitting.
     */
    private fun firstAdsConsent(): Single<Boolean> =
        adsConsentObservable.first(false)

    /**
     * Raised by mobileAdsCheck when consent is missing.
     */
    class MobileAdsNotAvailableException : Exception("MobileAds not available")

    companion object
}
