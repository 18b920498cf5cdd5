/*
 * Decides on the splash screen whether an app-open ad should be loaded and how long to wait for it
 * within a remotely configured time budget, reporting the outcome to splashAnalytics.
 * loadAppOpenAdWithTimeout reads the budget, checks the ad conditions, then turns to the loader's
 * showSubject with whatever time remains. Constructing the view model resets the session counter
 * and the per-session compression count.
 */
package app.splash

import ads.AppOpenAdWrapper
import ads.placement.AdPlacement
import android.app.Activity
import androidx.lifecycle.ViewModel
import app.ads.AppOpenAdLoader
import app.ads.SplashAdController
import app.billing.PremiumManager
import app.logging.CompressionCounter
import app.logging.SessionCounter
import app.logging2.TaggedLogger
import app.logging2.logFlowableWithDefaults
import app.remoteconfig.PreferencesRepository
import app.rx.state.RxValueState
import app.rx.timed.timed
import app.rx.timed.timedSingle
import app.splash.analytics.SplashLoadReporter
import app.util.ThrowableCauses
import com.quarerex.ads.consent.AdConsentTracker
import io.brirovan.android.rx.ads.exception.PremiumUserException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Maybes
import io.reactivex.rxjava3.schedulers.Schedulers
import timber.log.Timber

class SplashViewModel(
    private val sessionCounter: SessionCounter,
    private val compressActionCounter: CompressionCounter,
    private val introShownRepository: RxValueState<Boolean>,
    private val splashAnalytics: SplashLoadReporter,
    private val remoteConfigManager: PreferencesRepository,
    private val premiumManager: PremiumManager,
    private val appOpenAdManager: AppOpenAdLoader,
    private val appOpenAdLoader: SplashAdController,
    private val adConsentTracker: AdConsentTracker
) : ViewModel() {

    /**
     * Being a getter, each access asks premiumManager afresh instead of caching a value.
     */
    private val premiumStatus: Single<Boolean>
        get() = premiumManager.firstValue()

    /**
     * Each access reads splashTimeout from remote config anew, and its value is used as
     * milliseconds below.
     */
    private val splashTimeout: Single<Long>
        get() = remoteConfigManager.getPropertySingle(PreferencesRepository::splashTimeout)

    init {
        sessionCounter.reset()
        compressActionCounter.resetPerSessionCount()
    }

    // True only for non-premium users who have given ad consent
    fun shouldShowAppOpenAd(): Single<Boolean> = Maybes.zip(
        premiumStatus
            .filter { !it },
        adConsentTracker.getAdsConsentStream()
            .firstElement()
            .filter { it }
    )
        .map { true }
        .defaultIfEmpty(false)
        .timedSingle()
        .map { it.value }

    /**
     * The condition check gets the whole configured budget; its elapsed time goes to
     * scheduleSplashTimeout and is subtracted from the budget, and the predicate it > timeoutMs /
     * 3 requires more than a third to remain: with 3000 ms and 400 ms spent, 2600 ms is left and
     * passes, while 2200 ms spent leaves 800, not above 1000. The remainder is then passed with
     * MILLISECONDS when reading appOpenAdManager.showSubject. Success is reported with the
     * duration of the whole chain, including the config read.
     */
    fun loadAppOpenAdWithTimeout(): Maybe<AppOpenAdWrapper> = splashTimeout
        .flatMapMaybe { timeoutMs ->
            shouldShowAppOpenAd()
                .filter { it }
                .timeout(timeoutMs, TimeUnit.MILLISECONDS)
                .timed()
                .logFlowableWithDefaults(createLogger("verify ad load conditions (timeout: $timeoutMs ms)"))
                .doOnSuccess { appOpenAdLoader.scheduleSplashTimeout(timeoutMs, it.duration) }
                .map { timeoutMs - it.duration }
                .doOnSuccess { Timber.d("Timeout for load AppOpenAd = $it ms") }
                .filter { it > timeoutMs / 3 }
                .flatMap { timeoutLeft ->
                    appOpenAdManager.getShowSubject()
                        .distinctUntilChanged()
                        .firstElement()
                        .timeout(timeoutLeft, TimeUnit.MILLISECONDS)
                }
        }
        .timed()
        .doOnSuccess { splashAnalytics.reportLoadSuccess(it.duration) }
        .doOnError { t ->
            val isSoftLand = ThrowableCauses.causesOf(t).any {
                // A premium user or a timeout anywhere in the cause chain is an expected outcome,
                // so only other errors are reported as load failures.
                it is PremiumUserException ||
                    it is TimeoutException
            }
            if (!isSoftLand) splashAnalytics.reportLoadFailure()
        }
        .map { it.value }

    fun requestConsent(activity: Activity): Completable =
        adConsentTracker.requestConsentInfoUpdate(activity)

    /**
     * The placement is always SPLASH, whichever activity calls this.
     */
    fun showAppOpenAd(activity: Activity, ad: AppOpenAdWrapper): Single<Completable> =
        appOpenAdManager.showAdInSlot(activity, ad, AdPlacement.SPLASH)

    // Ads may be requested once consent allows it; read after requestConsent has asked for it.
    fun canRequestAds(): Single<Boolean> = adConsentTracker.canRequestAds()

    fun observeIntroShown(): Single<Boolean> = introShownRepository
        .toSingle()
        .subscribeOn(Schedulers.io())

    private fun createLogger(message: String) = TaggedLogger("SplashViewModel", message)
}
