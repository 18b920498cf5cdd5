/*
 * Supplies fixed ad unit id strings for each ad format and picks a banner unit id from the slot
 * and banner type.
 */
package app.resources

import ads.banner2.BannerAdType
import ads.placement.AdSlot
import ads.placement.AdUnitProvider

class AdUnitIds : AdUnitProvider {

    override val appOpenAdUnitId: String = "YOUR_APP_OPEN_AD_UNIT_ID"
    override val firstInterstitialAdUnitId: String = "YOUR_FIRST_INTERSTITIAL_AD_UNIT_ID"
    override val interstitialAdUnitId: String = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    override val nativeAdUnitId: String = "YOUR_NATIVE_AD_UNIT_ID"
    override val bannerAdUnitId: String = "YOUR_BANNER_AD_UNIT_ID"
    override val rewardedAdUnitId: String = "YOUR_REWARDED_AD_UNIT_ID"

    // Slots are matched by their position in AdSlot
    override fun adUnitFor(slot: AdSlot, type: BannerAdType): String =
        when (slot.ordinal) {
            // Ordinal 2 has its own id only for inline adaptive banners; every other banner type
            // there falls back to the default id.
            2 -> if (type == BannerAdType.AdaptiveBannerType.InlineAdaptiveBannerType) {
                "YOUR_INLINE_ADAPTIVE_BANNER_AD_UNIT_ID"
            } else {
                "YOUR_DEFAULT_AD_UNIT_ID"
            }

            20 -> "YOUR_SLOT_20_AD_UNIT_ID"
            else -> "YOUR_DEFAULT_AD_UNIT_ID"
        }
}
