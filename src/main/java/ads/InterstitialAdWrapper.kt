package ads

import io.reactivex.rxjava3.subjects.BehaviorSubject

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import io.brirovan.android.rx.ads.exception.LoadAdException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Wrapper for [InterstitialAd] exposing its events as reactive streams.
 */
class InterstitialAdWrapper(val ad: InterstitialAd) {

    /**
     * Emits paid events.
     */
    val paidEvents: Observable<AdValue> =
        Observable.create(::subscribePaidEvents).share()

    /**
     * Every show callback receives this subject, so clicks from all shows of this ad end up in one
     * stream.
     */
    private val clickSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * Emits click events.
     */
    private val clickEvents: BehaviorSubject<Unit> =
        clickSubject

    /**
     * Shows user a full screen ad.
     *
     * @param activity The activity where to show the ad.
     * @return Emits, once the ad is shown, a source which completes after the ad has been dismissed by the user.
     */
    fun show(activity: Activity): Single<io.reactivex.rxjava3.core.Completable> =
        Single.create<io.reactivex.rxjava3.core.Completable> { showEmitter -> showAd(activity, showEmitter) }
            .map { it.doFinally(::clearFullScreenCallback) }
            .subscribeOn(AndroidSchedulers.mainThread())

    /**
     * Drops the callback holding the show emitter and click subject. show() attaches this to the
     * source returned after showing.
     */
    private fun clearFullScreenCallback() {
        ad.fullScreenContentCallback = null
    }

    /**
     * The ad keeps one paid listener, so this assignment replaces any earlier one.
     */
    private fun subscribePaidEvents(emitter: ObservableEmitter<AdValue>) {
        ad.onPaidEventListener =
            OnPaidEventListener { emitter.onNext(it) }
        // Clears the listener when this emitter is torn down, so the ad stops calling into a
        // finished stream.
        emitter.setCancellable { clearPaidListener() }
    }

    private fun clearPaidListener() {
        ad.onPaidEventListener = null
    }

    /**
     * The callback must be in place before show() is called, or early show events would be lost.
     */
    private fun showAd(activity: Activity, showEmitter: SingleEmitter<io.reactivex.rxjava3.core.Completable>): Unit {
        // Reuses AppOpenShowCallback because it relies only on FullScreenContentCallback events,
        // which interstitials share.
        ad.fullScreenContentCallback = AppOpenShowCallback(showEmitter, clickSubject)
        ad.show(activity)
    }

    companion object {

        private fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            emitter: SingleEmitter<InterstitialAd>
        ): Unit {
            // InterstitialLoadCallback delivers the loaded ad or a LoadAdException to the emitter.
            InterstitialAd.load(context, adUnitId, adRequest, InterstitialLoadCallback(emitter))
        }

        /**
         * Loads a [InterstitialAdWrapper].
         *
         * @param context Any context.
         * @param adUnitId The ad unit ID.
         * @param adRequest The ad requested to load.
         * @return Single emitting the loaded [InterstitialAdWrapper].
         */
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest
        ): Single<InterstitialAdWrapper> = Single
            .create<InterstitialAd> { emitter -> load(context, adUnitId, adRequest, emitter) }
            .map(::InterstitialAdWrapper)
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    private class InterstitialLoadCallback(
        private val emitter: SingleEmitter<InterstitialAd>,
    ) : InterstitialAdLoadCallback() {

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            emitter.onSuccess(interstitialAd)
        }

        /**
         * The wrapped LoadAdError keeps the SDK's failure details available to callers.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            emitter.onError(LoadAdException(loadAdError))
        }
    }
}
