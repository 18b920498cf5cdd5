package ads

import L7.b_2
import L7.f_2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import io.brirovan.android.rx.ads.exception.AdException

import k7.v_2

/**
 * Bridges [FullScreenContentCallback] events to the show emitter and the click subject.
 */
class AppOpenShowCallback(
    private val showEmitter: v_2<k7.b_2>,
    private val clickSubject: f_2<Unit>,
) : FullScreenContentCallback() {

    /**
     * Handed out once the ad appears. It completes only on dismissal, so callers can wait for the
     * ad to close.
     */
    private val dismissSubject = b_2.U()

    override fun onAdClicked() {
        clickSubject.a(Unit)
    }

    override fun onAdDismissedFullScreenContent() {
        dismissSubject.onComplete()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // A show failure resolves the show emitter with an error, so the dismiss source is never
        // handed out.
        showEmitter.b(AdException(adError))
    }

    override fun onAdShowedFullScreenContent() {
        showEmitter.onSuccess(dismissSubject)
    }
}
