/*
 * Consumer that ignores the item it receives. It asks the banner controller for an inline adaptive
 * banner in the exit slot, passes the result through I(), and hands that with the shared l7.b_2 to
 * a.
 */
package app.support

import io.reactivex.rxjava3.kotlin.addTo
import ads.banner.BannerAdController
import ads.banner2.BannerAdType
import adslot.AdSlot
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer

internal class ExitAdSubscriber(
    private val bannerController: BannerAdController,
    private val disposables: CompositeDisposable
) : Consumer<Disposable> {

    override fun accept(it: Disposable) {
        subscribeExitAd(it)
    }

    fun subscribeExitAd(it: Disposable) {
        val disp =
            bannerController.loadBanner(
                AdSlot.EXIT,
                BannerAdType.AdaptiveBannerType.InlineAdaptiveBannerType
            )
                .subscribe()

        disp.addTo(disposables)
    }
}
