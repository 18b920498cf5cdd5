/*
 * Consumer that ignores the item it receives. It asks the banner controller for an inline adaptive
 * banner in the exit slot, passes the result through I(), and hands that with the shared l7.b_2 to
 * a.
 */
package app.support

import E7.a
import ads.banner.BannerAdController
import ads.banner2.BannerAdType
import ads.config.AdSlot

internal class ExitAdSubscriber(
    private val bannerController: BannerAdController,
    private val disposables: l7.b_2
) : n7.e_2<l7.d_2> {

    override fun accept(it: l7.d_2) {
        subscribeExitAd(it)
    }

    fun subscribeExitAd(it: l7.d_2) {
        val disp =
            bannerController.loadBanner(
                AdSlot.EXIT,
                BannerAdType.AdaptiveBannerType.InlineAdaptiveBannerType
            )
                .I()

        a(disp, disposables)
    }
}
