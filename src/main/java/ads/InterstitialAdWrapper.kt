package ads

import L7.a_2

import android.app.Activity
import android.content.Context

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import io.brirovan.android.rx.ads.exception.LoadAdException

import j7.b_2
import k7.o_2
import k7.p_2
import k7.u_2
import k7.v_2

/**
 * Wrapper for [InterstitialAd] exposing its events as reactive streams.
 */
class InterstitialAdWrapper(val ad: InterstitialAd) {

    /**
     * Emits paid events.
     */
    val paidEvents: o_2<AdValue> =
        o_2.l(::subscribePaidEvents).p0()

    /**
     * Every show callback receives this subject, so clicks from all shows of this ad end up in one
     * stream.
     */
    private val clickSubject: a_2<Unit> = a_2.Q0()

    /**
     * Emits click events.
     */
    private val clickEvents: a_2<Unit> =
        clickSubject

    /**
     * Shows user a full screen ad.
     *
     * @param activity The activity where to show the ad.
     * @return Emits, once the ad is shown, a source which completes after the ad has been dismissed by the user.
     */
    fun show(activity: Activity): u_2<k7.b_2> =
        u_2.g<k7.b_2> { showEmitter -> showAd(activity, showEmitter) }
            .y { it.q(::clearFullScreenCallback) }
            .K(b_2.e())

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
    private fun subscribePaidEvents(emitter: p_2<AdValue>) {
        ad.onPaidEventListener =
            OnPaidEventListener { emitter.a(it) }
        // Clears the listener when this emitter is torn down, so the ad stops calling into a
        // finished stream.
        emitter.e { clearPaidListener() }
    }

    private fun clearPaidListener() {
        ad.onPaidEventListener = null
    }

    /**
     * The callback must be in place before show() is called, or early show events would be lost.
     */
    private fun showAd(activity: Activity, showEmitter: v_2<k7.b_2>): Unit {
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
            emitter: v_2<InterstitialAd>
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
        ): u_2<InterstitialAdWrapper> = u_2
            .g<InterstitialAd> { emitter -> load(context, adUnitId, adRequest, emitter) }
            .y(::InterstitialAdWrapper)
            .K(b_2.e())
    }

    private class InterstitialLoadCallback(
        private val emitter: v_2<InterstitialAd>,
    ) : InterstitialAdLoadCallback() {

        override fun onAdLoaded(interstitialAd: InterstitialAd) {
            emitter.onSuccess(interstitialAd)
        }

        /**
         * The wrapped LoadAdError keeps the SDK's failure details available to callers.
         */
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            emitter.b(LoadAdException(loadAdError))
        }
    }
}
