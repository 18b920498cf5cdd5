/*
 * Logs upgrade-funnel analytics events through the inherited logEvent. Each method maps one step
 * of the upgrade screen to fixed event names: shown, premium click, plan button, purchase, error
 * and close. Only the screen-shown and purchase events carry a Bundle of parameters.
 * logPurchaseCompleted builds the largest payload, combining days since first launch, photo counts
 * and freed space. The only state is the service handed to the base class.
 */
package app.premium.analytics

import app.analytics4.AnalyticsService
import android.os.Bundle
import app.analytics2.EventLogger
import premium.PremiumProductItem
import app.util.DateDiffCalculator
import app.util.FileSizeFormatter
import java.util.Date

class PremiumUpgradeLogger(private val analyticsService: AnalyticsService) : EventLogger(analyticsService) {
    fun logUpgradeScreenShown(source: String) {
        logEvent("upgrade_screen", Bundle().apply { putString("src", source) })
        // A second event with constant offer fields goes out on every screen display, so each call
        // records two events.
        logEvent("present_offer", Bundle().apply {
            putString("item_id", "1")
            putString("item_name", "3m_1y_l")
            putString("item_category", "upgarde-screen")
        })
    }

    fun logPremiumClick() {
        logEvent("upgrade_premium_c")
    }

    fun logPurchaseButtonClick(item: PremiumProductItem) {
        // Each check is independent, so an item may log more than one event
        if (item.isQuarterly) {
            logEvent("upgrade_m3_button")
        }
        if (item.isYearly) {
            logEvent("upgrade_y1_button")
        }
        if (item.isOneTime) {
            logEvent("upgrade_lifetime_button")
        }
    }

    fun logPurchaseCompleted(
        item: PremiumProductItem,
        firstLaunchTimestamp: Long?,
        convertedPhotos: Int,
        deletedPhotos: Int,
        totalPhotos: Int,
        deletedBytes: Long,
    ) {
        // A null first-launch timestamp is stored as the text "null", so the "day" key is always
        // present.
        val days = firstLaunchTimestamp?.let { DateDiffCalculator.daysBetween(Date().time, it).toString() } ?: "null"

        // Checks run in order and the first true flag wins. An item flagged both quarterly and
        // yearly logs only the m3 event here but both button events above. An item with no flag
        // logs "upgrade_".
        val eventName = when {
            item.isQuarterly -> "upgrade_m3_purchased"
            item.isYearly -> "upgrade_y1_purchased"
            item.isOneTime -> "upgrade_lifetime_purchased"
            else -> "upgrade_"
        }

        val bundle = Bundle().apply {
            putString("day", days)
            putInt("compress_count", convertedPhotos)
            putInt("compress_photos", deletedPhotos)
            putInt("replace_photos", totalPhotos)
            // The byte count is sent as formatted text, not as a number.
            putString("saved_space", FileSizeFormatter.formatHumanReadable(deletedBytes))
        }
        logEvent(eventName, bundle)
    }

    fun logUpgradeError(error: String) {
        logEvent(
            "upgrade_premium_f",
            Bundle().apply { putString("error", error) }
        )
    }

    fun logUpgradeClose() {
        logEvent("upgrade_close")
    }
}
