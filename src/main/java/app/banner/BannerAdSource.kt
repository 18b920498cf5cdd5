/*
 * Reports banner click and hide events to the shared sender, each with a bundle holding the slot's
 * name, the variant's tag and the count as a Long.
 */
package app.banner

import androidx.core.os.bundleOf
import app.analytics2.AnalyticsEvent
import app.analytics2.LifecycleCallback
import app.banners.data.BannersConfigVariant
import app.resources2.BannerSlot

/**
 * Отправляет аналитику по кликам и скрытию баннеров Koala
 */
class BannerAdSource(private val sender: LifecycleCallback) {

    /**
     * Both methods build the same three-key bundle, so a key renamed in one should also be renamed
     * in the other to keep the two events comparable.
     */
    fun logBannerClick(slot: BannerSlot, variant: BannersConfigVariant, count: Long) {
        sender.onAttach(
            AnalyticsEvent.KOALA_BANNER_CLICK,
            bundleOf(
                "slot" to slot.name,
                "tag" to variant.tag,
                "count" to count,
            )
        )
    }

    fun logBannerHide(slot: BannerSlot, variant: BannersConfigVariant, count: Long) {
        sender.onAttach(
            AnalyticsEvent.KOALA_BANNER_HIDE,
            bundleOf(
                "slot" to slot.name,
                "tag" to variant.tag,
                "count" to count,
            )
        )
    }
}
