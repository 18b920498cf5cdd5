/*
 * Sends limit-dialog analytics events: each method posts one AnalyticsEvent to the shared sender,
 * with the caller's source screen in a one-entry bundle under the key "t".
 */
package app.limit

import androidx.core.os.bundleOf
import app.analytics2.AnalyticsEvent
import app.analytics2.LifecycleCallback

/**
 * Analytics tracker for limit dialogs
 */
class LimitDialogAnalytics(
    private val sender: LifecycleCallback
) {

    /**
     * Each call emits one event, and repeated clicks are not deduplicated here, so every call
     * reaches the sender.
     */
    fun logBuyClick(sourceScreen: String) {
        sender.onAttach(
            AnalyticsEvent.LIMIT_DIALOG_BUY_CLICK,
            bundleOf("t" to sourceScreen)
        )
    }

    fun logWatchClick(sourceScreen: String) {
        sender.onAttach(
            AnalyticsEvent.LIMIT_DIALOG_WATCH_CLICK,
            bundleOf("t" to sourceScreen)
        )
    }

    fun logShow(sourceScreen: String) {
        sender.onAttach(
            AnalyticsEvent.LIMIT_DIALOG_SHOW,
            bundleOf("t" to sourceScreen)
        )
    }
}
