/*
 * Turns delete, share, capture and selection actions into named analytics events, passing
 * parameters in a Bundle to the inherited logEvent. reportDeleteResponse routes one response: a
 * success goes to reportDeleteUri, while a failure goes to reportDeleteFailure when an exception
 * is present and then logs its own delete_uri event. Tab counts bypass logEvent and go to the
 * injected AnalyticsEvents sender. The class keeps no state of its own beyond its two injected
 * dependencies.
 */
package analytics.delete

import app.analytics2.EventLogger
import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsEvents
import app.output.Response as ResizeResponse
import app.analytics4.AnalyticsService

class DeleteAnalytics(
    private val analyticsService: AnalyticsService,
    private val stepAnalyticsSender: AnalyticsEvents,
) : EventLogger(analyticsService) {
    /**
     * A failed response that carries an exception produces two delete_uri events, one from
     * reportDeleteFailure and one built below; a failure with no exception produces only the
     * second.
     */
    fun reportDeleteResponse(response: ResizeResponse) {
        if (response.isSuccess) {
            reportDeleteUri(response.source.uri)
        } else {
            if (response.exception != null) {
                reportDeleteFailure(
                    response.exception,
                    response.source.uri,
                    false,
                )
            }

            val bundle = Bundle().apply {
                putString(
                    "authority",
                    (response.source.uri.authority ?: "null"),
                )
                putBoolean("success", response.isSuccess)
                if (response.exception != null) {
                    // take(50) keeps at most the first 50 characters of the exception text and
                    // leaves shorter text unchanged.
                    putString("error", response.exception.toString().take(50))
                }
            }
            logEvent("delete_uri", bundle)
        }
    }

    fun reportDeleteUri(inputUri: Uri) {
        val bundle = Bundle().apply {
            putString("authority", (inputUri.authority ?: "null"))
        }
        logEvent("delete_uri", bundle)
    }

    fun reportDeleteFailure(exception: Exception, uri: Uri?, isDeleteOperationFull: Boolean) {
        val bundle = Bundle().apply {
            putString("error", exception.toString().take(50))
            putBoolean("full", isDeleteOperationFull)
            putString("authority", (uri?.authority ?: "null"))
        }
        logEvent("delete_uri", bundle)
    }

    fun reportDelete(count: Int) {
        val bundle = Bundle().apply {
            putInt("count", count)
        }
        logEvent("delete", bundle)
    }

    fun reportTakePicture() {
        logEvent("take_p")
    }

    fun reportTabs(count: Int, tabs: String) {
        // This goes to stepAnalyticsSender rather than logEvent, so it is not part of this
        // logger's event stream.
        this.stepAnalyticsSender.logTabCount(count, tabs)
    }

    fun reportDeleteStart() {
        logEvent("delete_start")
    }

    fun reportDeleteEnd(responses: List<ResizeResponse>? = null, exception: Exception? = null) {
        // "full" holds when no responses were given or every one of them succeeded
        val isDeleteOperationFull = responses == null || responses.all { it.isSuccess }
        val bundle = Bundle().apply {
            putBoolean("success", exception == null)
            putBoolean("full", isDeleteOperationFull)
            putString("error", exception.toString().take(50))
        }
        logEvent("delete_end", bundle)
    }

    fun reportShare(selectedDocumentsCount: Int) {
        val bundle = Bundle().apply {
            putInt("count", selectedDocumentsCount)
        }
        logEvent("share_main", bundle)
    }

    fun clearSelection() {
        logEvent("clear_select")
    }
}
