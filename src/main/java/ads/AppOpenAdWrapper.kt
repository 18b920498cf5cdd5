package ads

import io.reactivex.rxjava3.subjects.PublishSubject

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd

import io.brirovan.android.rx.ads.exception.LoadAdException

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Wrapper for [AppOpenAd] exposing its events as reactive streams.
 */
class AppOpenAdWrapper(val ad: AppOpenAd) {

    /**
     * Emits paid events.
     */
    val paidEvents: Observable<AdValue> =
        Observable.create(::subscribePaidEvents).share()

    /**
     * Each show callback receives this subject, so clicks from every show reach this one stream.
     */
    private val clickSubject: PublishSubject<Unit> = PublishSubject.create()

    /**
     * Emits click events.
     */
    val clickEvents: PublishSubject<Unit> =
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
     * The callback holds the show emitter and the click subject. show() attaches this to the
     * source it hands out, so the ad does not keep them after dismissal.
     */
    private fun clearFullScreenCallback() {
        ad.fullScreenContentCallback = null
    }

    /**
     * The ad holds a single paid listener, so setting it here replaces any earlier one.
     */
    private fun subscribePaidEvents(emitter: ObservableEmitter<AdValue>) {
        ad.onPaidEventListener =
            OnPaidEventListener { emitter.onNext(it) }
        // Clears the listener once this emitter is torn down, so the ad stops calling into a
        // finished stream.
        emitter.setCancellable { clearPaidListener() }
    }

    private fun clearPaidListener() {
        ad.onPaidEventListener = null
    }

    private fun showAd(activity: Activity, showEmitter: SingleEmitter<io.reactivex.rxjava3.core.Completable>): Unit {
        // The callback is set before show() so that no showed, failed or click event is missed.
        ad.fullScreenContentCallback = AppOpenShowCallback(showEmitter, clickSubject)
        ad.show(activity)
    }

    companion object {

        private fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest,
            emitter: SingleEmitter<AppOpenAd>
        ): Unit {
            // The result arrives later through AppOpenLoadCallback, which either succeeds with the
            // ad or fails with a LoadAdException.
            AppOpenAd.load(context, adUnitId, adRequest, AppOpenLoadCallback(emitter))
        }

        /**
         * Loads a [AppOpenAdWrapper].
         *
         * @param context Any context.
         * @param adUnitId The ad unit ID.
         * @param adRequest The ad requested to load.
         * @return Single emitting the loaded [AppOpenAdWrapper].
         */
        fun load(
            context: Context,
            adUnitId: String,
            adRequest: AdRequest
        ): Single<AppOpenAdWrapper> = Single
            .create<AppOpenAd> { emitter -> load(context, adUnitId, adRequest, emitter) }
            .map(::AppOpenAdWrapper)
            .subscribeOn(AndroidSchedulers.mainThread())
    }

    private class AppOpenLoadCallback(
        private val emitter: SingleEmitter<AppOpenAd>,
    ) : AppOpenAd.AppOpenAdLoadCallback() {

        override fun onAdLoaded(appOpenAd: AppOpenAd) {
            emitter.onSuccess(appOpenAd)
        }

        /**
         * Wraps the LoadAdError so callers receive an exception that still carries the SDK's error
         * details.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            emitter.onError(LoadAdException(loadAdError))
        }
    }
}
