/*
 * Turns rename outcomes into analytics events. logRenameResult inspects a ResizeResponse and
 * routes it to a success or failure event, each built as a Bundle under the event name
 * "rename_uri". Start and compare actions are only sent through logServiceEvent. Everything goes
 * through the EventLogger base, which receives the same AnalyticsService.
 */
package app.analytics.rename

import android.net.Uri
import android.os.Bundle
import app.analytics2.EventLogger
import app.analytics4.AnalyticsService
import app.output.Response as ResizeResponse
import app.rename.model.RenameFormat
import app.logging.displayName

class RenameAnalytics(
    private val analyticsService: AnalyticsService
) : EventLogger(analyticsService) {

    fun logRenameResult(renameFormat: RenameFormat, response: ResizeResponse) {
        val output = response.output
        val exception = response.exception
        // A response with output counts as a success even when it also carries an exception. A
        // response with neither output nor exception logs nothing.
        when {
            output != null -> logRenameSuccess(
                renameFormat = renameFormat,
                uri = response.input.uri,
                exception = exception
            )
            exception != null -> logRenameFailure(
                renameFormat = renameFormat,
                exception = exception,
                inputUri = response.input.uri,
                full = false
            )
        }
    }

    fun logRenameFailure(renameFormat: RenameFormat, exception: Exception, inputUri: Uri, full: Boolean) {
        val bundle = Bundle().apply {
            putBoolean("success", false)
            putBoolean("full", full)
            putString("type", renameFormat.displayName())
            putString("authority", inputUri.authority ?: "null")
            // The error text is cut to its first 50 characters.
            putString("error", exception.toString().take(50))
        }
        logEvent("rename_uri", bundle)
    }

    private fun logRenameSuccess(renameFormat: RenameFormat, uri: Uri, exception: Exception?) {
        val bundle = Bundle().apply {
            putBoolean("success", true)
            // "full" is true only when the output came without an exception. When exception is
            // null, the "error" value below is the string "null", because Kotlin's toString on a
            // null receiver returns that.
            putBoolean("full", exception == null)
            putString("error", exception.toString().take(50))
            putString("type", renameFormat.displayName())
            putString("authority", uri.authority ?: "null")
        }
        logEvent("rename_uri", bundle)
        // Only the success path also sends the "rename" service event.
        logServiceEvent("rename")
    }

    fun logRenameStart() {
        logServiceEvent("rename_start")
    }

    fun logCompare() {
        logServiceEvent("compare")
    }
}
