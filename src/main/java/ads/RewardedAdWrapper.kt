package ads

import io.reactivex.rxjava3.subjects.BehaviorSubject

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.rewarded.OnAdMetadataChangedListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import io.brirovan.android.rx.ads.exception.LoadAdException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Wrapper for [RewardedAd] exposing its events as reactive streams.
 */
class RewardedAdWrapper(val ad: RewardedAd) {

    /**
     * Emits paid events.
     */
    val paidEvents: Observable<AdValue> =
        Observable.create(::subscribePaidEvents).share()

    /**
     * Emits metadata changes.
     */
    private val metadataEvents: Observable<Unit> =
        Observable.create(::subscribeMetadataChanges).share()

    /**
     * Shared with each show's callback, so clicks across shows feed a single stream.
     */
    private val clickSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * Emits click events.
     */
    private val clickEvents: BehaviorSubject<Unit> =
        clickSubject

    /**
     * Shows user an ad.
     *
     * @param activity The activity where to show the ad.
     * @return Emits, once the ad is shown, a source which emits the earned [RewardItem], if any,
     * and completes after the ad has been dismissed by the user.
     */
    fun show(activity: Activity): Single<Maybe<RewardItem>> =
        Single
            .create<Maybe<RewardItem>> { showEmitter -> showAd(activity, showEmitter) }
            .map { it.doAfterTerminate { clearFullScreenCallback() } }
            .subscribeOn(AndroidSchedulers.mainThread())

    /**
     * Drops the callback holding the show emitter, click subject and reward source once the shown
     * source ends.
     */
    private fun clearFullScreenCallback() {
        ad.fullScreenContentCallback = null
    }

    /**
     * The ad keeps one metadata listener, so this call replaces any earlier one.
     */
    private fun subscribeMetadataChanges(emitter: ObservableEmitter<Unit>) {
        ad.setOnAdMetadataChangedListener(OnAdMetadataChangedListener { emitMetadataChange(emitter) })
        // Removes the metadata listener when this emitter is torn down, so the ad stops calling
        // into it.
        emitter.setCancellable { clearMetadataListener() }
    }

    private fun clearMetadataListener() {
        ad.setOnAdMetadataChangedListener(null)
    }

    private fun subscribePaidEvents(emitter: ObservableEmitter<AdValue>) {
        ad.onPaidEventListener =
            OnPaidEventListener { emitter.onNext(it) }
        // Clears the paid listener on teardown of this emitter, so events stop reaching a finished
        // stream.
        emitter.setCancellable { clearPaidListener() }
    }

    private fun clearPaidListener() {
        ad.onPaidEventListener = null
    }

    private fun showAd(activity: Activity, showEmitter: SingleEmitter<Maybe<RewardItem>>): Unit {
        // Each show gets a fresh callback, and so a fresh reward source that no earlier show has
        // completed.
        val callback = RewardedFullScreenCallback(showEmitter, clickSubject)
        ad.fullScreenContentCallback = callback
        // The same object serves as both content callback and reward listener, so the reward and
        // the dismissal feed one reward source.
        ad.show(activity, callback)
    }

    companion object {

        /**
         * Uses no instance state, so it lives in the companion. Each change is signalled as Unit,
         * with no payload.
         */
        private fun emitMetadataChange(emitter: ObservableEmitter<Unit>): Unit {
            emitter.onNext(Unit)
        }

        private fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            emitter: SingleEmitter<RewardedAd>
        ): Unit {
            // RewardedLoadCallback either succeeds with the ad or fails with a LoadAdException.
            RewardedAd.load(context, adUnitId, adRequest, RewardedLoadCallback(emitter))
        }

        /**
         * Loads a [RewardedAdWrapper].
         *
         * @param context Any context.
         * @param adUnitId The ad unit ID.
         * @param adRequest The ad requested to load.
         * @return Single emitting the loaded [RewardedAdWrapper].
         */
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest
        ): Single<RewardedAdWrapper> = Single
            .create<RewardedAd> { emitter -> load(context, adUnitId, adRequest, emitter) }
            .map(::RewardedAdWrapper)
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    private class RewardedLoadCallback(
        private val emitter: SingleEmitter<RewardedAd>,
    ) : RewardedAdLoadCallback() {

        override fun onAdLoaded(rewardedAd: RewardedAd) {
            emitter.onSuccess(rewardedAd)
        }

        /**
         * Wrapping keeps the LoadAdError available to callers as part of the exception.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            emitter.onError(LoadAdException(loadAdError))
        }
    }
}
