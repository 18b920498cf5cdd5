/*
 * Turns the AdView's AdListener callbacks into streams. Each callback pushes one value into its
 * own private subject, which is exposed through a field typed only as Observable. Only a failed
 * load carries data, the LoadAdError; the other events send Unit.
 */
package ads.banner2

import io.reactivex.rxjava3.subjects.PublishSubject
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import io.reactivex.rxjava3.core.Observable

class BannerAdListener : AdListener() {
    private val closedSubject = PublishSubject.create<Unit>()

    /**
     * This is the same object as closedSubject, typed as Observable so callers only see the stream
     * side.
     */
    val closedObservable: Observable<Unit> = closedSubject

    private val failedToLoadSubject = PublishSubject.create<LoadAdError>()

    val failedToLoadObservable: Observable<LoadAdError> = failedToLoadSubject

    private val openedSubject = PublishSubject.create<Unit>()

    val openedObservable: Observable<Unit> = openedSubject

    private val loadedSubject = PublishSubject.create<Unit>()

    val loadedObservable: Observable<Unit> = loadedSubject

    private val clickedSubject = PublishSubject.create<Unit>()

    val clickedObservable: Observable<Unit> = clickedSubject

    private val impressionSubject = PublishSubject.create<Unit>()

    private val impressionObservable: Observable<Unit> = impressionSubject

    override fun onAdClicked() {
        clickedSubject.onNext(Unit)
    }

    override fun onAdClosed() {
        closedSubject.onNext(Unit)
    }

    /**
     * The error is passed on unchanged, so subscribers can read its code and message.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        failedToLoadSubject.onNext(loadAdError)
    }

    override fun onAdImpression() {
        impressionSubject.onNext(Unit)
    }

    override fun onAdLoaded() {
        loadedSubject.onNext(Unit)
    }

    override fun onAdOpened() {
        openedSubject.onNext(Unit)
    }
}
