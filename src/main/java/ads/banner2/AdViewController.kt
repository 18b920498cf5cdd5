/*
 * Wraps one AdView. It installs a BannerAdListener and re-exposes its event streams, streams paid
 * events from an OnPaidEventListener, sizes the banner once the view has a width, and starts
 * loading. configureAd sets the unit id and ad size and completes only once the size is set. It
 * should finish before loadAd, because the AdView needs both before it loads. Events flow only
 * while bannerListener is still the AdView's adListener.
 */
package ads.banner2

import android.view.View
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

class AdViewController
(val adView: AdView) {
    private val bannerListener = BannerAdListener()

    val clicked: Observable<Unit> get() = bannerListener.clickedObservable

    val closed: Observable<Unit> get() = bannerListener.closedObservable

    val failedToLoad: Observable<LoadAdError> get() = bannerListener.failedToLoadObservable

    val loaded: Observable<Unit> get() = bannerListener.loadedObservable

    val opened: Observable<Unit> get() = bannerListener.openedObservable

    // bindPaidEvents hands each AdValue the AdView reports to the emitter.
    val paidEvents: Observable<AdValue> =
        Observable.create { emitter ->
            bindPaidEvents(emitter)
        }.share()

    // The mappers below turn opened events into true and closed events into false.
    private val openState: Observable<Boolean> =
        Observable.merge(
            closed.map(ClosedMapper),
            opened.map(OpenedMapper)
        ).startWithItem(false)

    // LoadedMapper turns loaded events into true, and FailedLoadMapper turns load failures into
    // false.
    private val loadState: Observable<Boolean> =
        Observable.merge(
            failedToLoad.map(FailedLoadMapper),
            loaded.map(LoadedMapper)
        ).startWithItem(false)

    // This must run at construction, because every event stream above reads from bannerListener;
    // assigning adListener anywhere else later would cut them off.
    init {
        adView.adListener = bannerListener
    }

    private fun bindPaidEvents(emitter: ObservableEmitter<AdValue>) {
        val listener = OnPaidEventListener {
            emitter.onNext(it)
        }
        adView.onPaidEventListener = listener

        // The lambda clears the AdView's paid listener through clearPaidEvents, so no listener
        // keeps holding the emitter.
        emitter.setCancellable { clearPaidEvents() }
    }

    private fun clearPaidEvents() {
        adView.onPaidEventListener = null
    }

    private fun configureAdUnit(unitId: String, bannerAdType: BannerAdType, emitter: CompletableEmitter) {
        adView.adUnitId = unitId

        val view: View = adView

        // The ad is sized right away only when a layout has happened and none is pending, so the
        // parent's width is current. The width falls back to 0 when the parent is not a View, and
        // getAdaptiveWidth turns 0 into the full screen width.
        if (view.isLaidOut && !view.isLayoutRequested) {
            adView.setAdSize(
                    bannerAdType.getAdSize(adView.context, (adView.parent as? View)?.width ?: 0)
            )

            emitter.onComplete()
        } else {
            // Wait for the first layout so the parent width is known before sizing the ad.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    // The listener is removed first so the ad is sized and the emitter completed
                    // only once, even as later layout changes keep arriving.
                    view.removeOnLayoutChangeListener(this)

                    adView.setAdSize(
                            bannerAdType.getAdSize(
                                    adView.context,
                                    (adView.parent as? View)?.width ?: 0
                            )
                    )

                    emitter.onComplete()
                }
            })
        }
    }

    private fun doLoadAd(adRequest: AdRequest) {
        adView.loadAd(adRequest)
    }

    fun configureAd(unitId: String, bannerAdType: BannerAdType) =
        Completable.create { emitter ->
            configureAdUnit(unitId, bannerAdType, emitter)
        }

    fun loadAd(adRequest: AdRequest) =
        Completable
            .fromCallable {
                doLoadAd(adRequest)
            }.subscribeOn(AndroidSchedulers.mainThread())

    private object LoadedMapper : Function<Unit, Boolean> {
        override fun apply(t: Unit): Boolean = true
    }

    private object FailedLoadMapper : Function<LoadAdError, Boolean> {
        override fun apply(t: LoadAdError): Boolean = false
    }

    private object ClosedMapper : Function<Unit, Boolean> {
        override fun apply(t: Unit): Boolean = false
    }

    private object OpenedMapper : Function<Unit, Boolean> {
        override fun apply(t: Unit): Boolean = true
    }
}
