package ads.placement

import ads.banner2.BannerAdType


/**
 * The ad unit ids of each ad format, and the banner unit of a slot and banner type.
 */
interface AdUnitProvider {
    val appOpenAdUnitId: String
    val firstInterstitialAdUnitId: String
    val interstitialAdUnitId: String
    val nativeAdUnitId: String
    val bannerAdUnitId: String
    val rewardedAdUnitId: String

    fun adUnitFor(slot: AdSlot, type: BannerAdType): String
}
