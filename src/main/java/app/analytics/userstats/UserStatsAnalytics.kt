/*
 * Sends user-stats screen events through the inherited logEvent, one method per user action, each
 * with a fixed event name; only the cancel event carries a parameter bundle.
 */
package app.analytics.userstats

import android.os.Bundle
import app.analytics4.AnalyticsService
import com.quarerex.view.wrapped.WrappedPage as WrappedScreen
import app.analytics2.EventLogger

class UserStatsAnalytics(private val analyticsService: AnalyticsService) : EventLogger(analyticsService) {

    fun trackShow() {
        logEvent("user_stats_screen_show")
    }

    fun trackShowAuto() {
        logEvent("user_stats_screen_show_auto")
    }

    fun trackShare() {
        logEvent("user_stats_screen_share_click")
    }

    fun trackPremium() {
        logEvent("user_stats_screen_premium_click")
    }

    /**
     * When the page is null, or its pageName() gives null, "unknown" is logged, so the page
     * parameter is always present.
     */
    fun trackCancel(wrappedScreen: WrappedScreen?) {
        logEvent("user_stats_screen_cancel", Bundle().apply {
            putString("page", wrappedScreen?.pageName() ?: "unknown")
        })
    }
}
