/*
 * Logs an analytics event named "attach" holding one integer under "count", sent through logEvent
 * inherited from EventLogger.
 */
package analytics2

import android.os.Bundle
import app.analytics2.EventLogger
import app.analytics4.AnalyticsService

class AttachEventTracker(private val analyticsService: AnalyticsService) : EventLogger(analyticsService) {

    // Logs an attach event with the given count.
    fun sendCount(count: Int) {
        val bundle = Bundle()
        bundle.putInt("count", count)
        logEvent("attach", bundle)
    }
}
