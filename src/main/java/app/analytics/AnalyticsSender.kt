package app.analytics

import androidx.core.os.bundleOf
import app.analytics2.EventLogger
import app.analytics4.AnalyticsService

/**
 * The intro's and the preview's events: tips shown, images loaded (with their number) or failed.
 */
class AnalyticsSender(analyticsService: AnalyticsService) : EventLogger(analyticsService) {
    fun trackTipsShown() = logEvent("tips_shown")

    fun onImagesLoaded(numberOfImages: Int) = logEvent("images_loaded", bundleOf("count" to numberOfImages))

    fun onImagesLoadError() = logEvent("images_load_error")
}
