/*
 * Turns full-screen ad callbacks into Rx signals. A successful show hands the show emitter a
 * completable that finishes on dismissal, a failed show errors it with AdException, and clicks go
 * to the caller's click subject.
 */
package ads

import io.reactivex.rxjava3.subjects.CompletableSubject
import io.reactivex.rxjava3.subjects.Subject

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

import io.brirovan.android.rx.ads.exception.AdException

import io.reactivex.rxjava3.core.SingleEmitter

/**
 * Bridges [FullScreenContentCallback] events to the show emitter and the click subject.
 */
class AppOpenShowCallback(
    private val showEmitter: SingleEmitter<io.reactivex.rxjava3.core.Completable>,
    private val clickSubject: Subject<Unit>,
) : FullScreenContentCallback() {

    /**
     * Completes on dismissal and keeps that state, so late subscribers still get completion.
     */
    private val dismissSubject = CompletableSubject.create()

    override fun onAdClicked() {
        clickSubject.onNext(Unit)
    }

    override fun onAdDismissedFullScreenContent() {
        dismissSubject.onComplete()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        showEmitter.onError(AdException(adError))
    }

    override fun onAdShowedFullScreenContent() {
        showEmitter.onSuccess(dismissSubject)
    }
}
