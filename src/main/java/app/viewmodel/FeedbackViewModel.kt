/*
 * Records a feedback_click event through the logEvent it inherits from EventLogger.
 */
package app.viewmodel

import app.analytics2.EventLogger
import app.analytics4.AnalyticsService

class FeedbackViewModel(private val analyticsService: AnalyticsService) : EventLogger(analyticsService) {

    fun onFeedbackClicked() = logEvent("feedback_click")
}
