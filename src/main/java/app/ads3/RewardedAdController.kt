/*
 * Extends a showable ad cache for rewarded ads, adding timing, logging and readiness gating.
 * Loading times the inherited ad, logs its duration and adapter name, unwraps the timed value and
 * replaces an error with its cause. Both wait calls are combined with the ad conditions' readiness
 * wait through f. Showing logs whether a reward was earned.
 */
package app.ads3

import android.app.Activity
import android.content.Context
import app.ads2.AdLogger
import app.combine.TimedValue
import app.combine.mapError
import app.combine.timed
import app.logging.DateFormats
import app.logging.ThrowableMessages
import app.logging2.logSingle
import app.rx.ads.ShowableAdCache
import com.quarerex.ads.config.AdConditions

/**
 * Controller for rewarded ad.
 */
abstract class RewardedAdController(
    context: Context,
    protected val adConditions: AdConditions,
    protected val adLog: AdLogger,
) : ShowableAdCache<Any>(context) {

    /**
     * Subclasses name the adapter behind a loaded ad; the name is used only in the load-success
     * log.
     */
    protected abstract fun getAdapterName(value: Any): String

    override fun getAd(): k7.u_2<Any> {
        return super.getAd().timed()
            .o {
                adLog.logInfo(
                    "loadAd() success: (${DateFormats.formatDuration(it)}) " +
                            "by adapter ${getAdapterName(it.value)}"
                )
            }
            .y(RewardedResponseExtractor)
            .mapError(CauseExtractor)
            .K(K7.a_2.a())
            .logSingle(adLog.createLogger("loadAd()"))
    }

    /**
     * The readiness wait from adConditions is combined with the inherited loading wait.
     */
    override fun awaitNotLoading() = adConditions.awaitReady().f(super.awaitNotLoading())

    override fun awaitNotShowing() = adConditions.awaitReady().f(super.awaitNotShowing())

    override fun showAdAsync(
        activity: Activity,
        ad: Any,
    ) = super.showAdAsync(activity, ad)
        .y {
            it
                .m {
                    adLog.logDebug("Reward not earned: ${ThrowableMessages.describe(it)}")
                }
                .o {
                    adLog.logDebug("Reward earned: $it")
                }
        }
        .logSingle(adLog.createLogger("showAd()"))

    private object RewardedResponseExtractor : n7.h_2<TimedValue<Any>, Any> {

        override fun apply(it: TimedValue<Any>): Any {
            return it.value
        }
    }

    /**
     * Unwraps one level only: an error that has a cause becomes that cause, and any other error is
     * returned as it is.
     */
    private object CauseExtractor : Function1<Throwable, Throwable> {
        override fun invoke(it: Throwable): Throwable {
            return it.cause ?: it
        }
    }
}
