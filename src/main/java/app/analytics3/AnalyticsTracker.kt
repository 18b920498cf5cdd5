/*
 * Records a rate_click event through the logEvent it inherits from EventLogger.
 */
package app.analytics3

import app.analytics2.EventLogger
import app.analytics4.AnalyticsService

class AnalyticsTracker(private val analyticsService: AnalyticsService) : EventLogger(analyticsService) {

    fun logRateClick() = logEvent("rate_click")
}
