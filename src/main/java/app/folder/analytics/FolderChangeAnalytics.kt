/*
 * Logs three fixed event names, for the change-folder dialog being shown, confirmed and cancelled,
 * through the logEvent method inherited from EventLogger.
 */
package app.folder.analytics

import app.analytics2.EventLogger
import app.analytics4.AnalyticsService

class FolderChangeAnalytics(private val analyticsService: AnalyticsService) : EventLogger(analyticsService) {
    fun trackChangeFolderDialog() {
        logEvent("change_folder_dialog")
    }

    fun trackChangeFolderDone() {
        logEvent("change_folder_done")
    }

    fun trackChangeFolderCancel() {
        logEvent("change_folder_cancel")
    }
}
