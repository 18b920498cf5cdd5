package app.ads

import app.combine.TimedValue
import app.combine.timed
import app.splash.SplashAnalytics
import com.quarerex.ads.config.AdConditions
import E7.a
import l7.b_2
import n7.e_2

class SplashAdController(
    private val appOpenAdManager: AppOpenAdLoader,
    private val adConditions: AdConditions,
    private val splashAnalytics: SplashAnalytics
) {
    private val disposables = b_2()

    fun scheduleSplashTimeout(
        timeoutMillis: Long,
        startMillis: Long
    ) {
        // The awaited steps and fetchAd are combined into one Completable whose run is timed
        // below.
        val completable = adConditions.awaitReady()
            .f(appOpenAdManager.awaitInitialized())
            .f(
                adConditions.appOpenCooldown()
                    .awaitFinished()
            )
            .i(appOpenAdManager.fetchAd())

        val subscription = timed(completable)
            .o(TimeoutConsumer(startMillis, timeoutMillis, this))
            .w()
            .E()
            .M(K7.a_2.a())
            .I()
        // Kept in the controller's disposables.
        subscription.a(disposables)
    }

    /**
     * Logs a timeout when start plus measured duration exceeds the limit.
     */
    private class TimeoutConsumer(
        private val startMillis: Long,
        private val timeoutMillis: Long,
        private val controller: SplashAdController
    ) : e_2<TimedValue> {
        override fun accept(value: TimedValue) {
            val expiredAt = startMillis + value.duration
            // Strictly greater: start 1000 plus duration 2500 gives 3500, logged only when
            // timeoutMillis is below 3500.
            if (expiredAt > timeoutMillis) {
                controller.splashAnalytics.logTimeout(expiredAt)
            }
        }
    }
}
