/*
 * Runs one app-open ad fetch at splash time, on the computation scheduler, and reports when it
 * runs too long. The chain first checks that ads are available, then waits for the loader to be
 * initialized, verifies the app-open load condition and fetches the ad; any error in it is
 * swallowed.
 */
package app.ads

import app.combine.TimedValue
import app.combine.timed
import app.splash.analytics.SplashLoadReporter as SplashAnalytics
import com.quarerex.ads.config.AdConditions
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class SplashAdController(
    private val appOpenAdManager: AppOpenAdLoader,
    private val adConditions: AdConditions,
    private val splashAnalytics: SplashAnalytics
) {
    private val disposables = CompositeDisposable()

    fun scheduleSplashTimeout(
        timeoutMillis: Long,
        startMillis: Long
    ) {
        // Clearing first disposes any fetch started by an earlier call, so only the latest call
        // stays active.
        disposables.clear()
        val completable = adConditions.checkAdsAvailable()
            .andThen(appOpenAdManager.awaitInitialized())
            .andThen(
                adConditions.appOpen
                    .verifyAdLoad()
            )
            .andThen(appOpenAdManager.fetchAd())

        val subscription = timed(completable)
            .doOnSuccess(TimeoutConsumer(startMillis, timeoutMillis, this))
            .ignoreElement()
            .onErrorComplete()
            .subscribeOn(Schedulers.computation())
            .subscribe()
        subscription.addTo(disposables)
    }

    private class TimeoutConsumer(
        private val startMillis: Long,
        private val timeoutMillis: Long,
        private val controller: SplashAdController
    ) : Consumer<TimedValue> {
        override fun accept(value: TimedValue) {
            val expiredAt = startMillis + value.duration
            // Example: startMillis 1000 and a measured duration of 2500 give 3500, which is above
            // a timeoutMillis of 3000, so a timeout is reported; an error in the chain reports
            // nothing.
            if (expiredAt > timeoutMillis) {
                controller.splashAnalytics.reportLoadTimeout(expiredAt)
            }
        }
    }
}
