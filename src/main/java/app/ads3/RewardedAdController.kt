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
import app.combine.timed
import app.logging.DateFormats
import app.logging.ThrowableMessages
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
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
) : ShowableAdCache(context) {

    /**
     * Subclasses name the adapter behind a loaded ad; the name is used only in the load-success
     * log.
     */
    protected abstract fun getAdapterName(value: Any): String?

    override fun getAd(): Single<Any> {
        return timed(super.getAd())
            .doOnSuccess {
                adLog.logInfo(
                    "loadAd() success: (${with(DateFormats) { it.formatDuration() }}) " +
                            "by adapter ${getAdapterName(it.value!!)}"
                )
            }
            .map(RewardedResponseExtractor)
            .onErrorResumeNext { Single.error(CauseExtractor(it)) }
            .subscribeOn(Schedulers.computation())
            .logSingle(adLog.createLogger("loadAd()"))
    }

    /**
     * The readiness wait from adConditions is combined with the inherited loading wait.
     */
    override fun awaitNotLoading() = adConditions.awaitInitialized().andThen(super.awaitNotLoading())

    override fun awaitNotShowing() = adConditions.awaitInitialized().andThen(super.awaitNotShowing())

    override fun showAdAsync(
        activity: Activity,
        ad: Any,
    ) = super.showAdAsync(activity, ad)
        .map {
            it
                .doOnError {
                    adLog.logDebug("Reward not earned: ${with(ThrowableMessages) { it.describe() }}")
                }
                .doOnSuccess {
                    adLog.logDebug("Reward earned: $it")
                }
        }
        .logSingle(adLog.createLogger("showAd()"))

    private object RewardedResponseExtractor : Function<TimedValue, Any> {

        override fun apply(it: TimedValue): Any {
            return it.value!!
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
