/*
 * Turns the outcomes of replace, save, share and close actions into named analytics events, each
 * with a Bundle of parameters, and passes them to the inherited `logEvent`. Results for a single
 * item go through the handle methods. These pick a success report when resized output exists and
 * an error report otherwise. The end methods record whether an exception occurred and whether
 * every response succeeded. The results methods summarise a batch as a count of uncompleted items
 * plus a formatted size.
 */
package events

import app.analytics2.EventLogger
import android.net.Uri
import android.os.Bundle
import app.output.Response as ResizeResponse
import app.analytics4.AnalyticsService
import app.settings.output.ImageCompressor as Settings
import model.TempResultModel as TempResult
import kotlin.text.take as truncate
import app.util.FileSizeFormatter
import app.util.SizeCalculator

class UriEventLogger(
    private val analyticsService: AnalyticsService,
    val settings: Settings,
) : EventLogger(analyticsService) {
    fun logRepeat() {
        logEvent("repeat")
    }

    fun logCloseEvent(
        saved: Boolean = false,
        reloaded: Boolean = false,
        hidden: Boolean = false,
    ) {
        // Each flag adds its letter to the event name, or "_" when unset
        var name = "close_"
        name += if (saved) "s" else "_"
        name += if (hidden) "h" else "_"
        name += if (reloaded) "r" else "_"
        // Letters go in s, h, r order, not parameter order; for example, saved and reloaded gives
        // "close_s_r".
        logEvent(name)
    }

    fun logReplaceCancel() {
        logEvent("replace_cancel")
    }

    fun logReplaceEnd(responses: List<ResizeResponse>? = null, ex: Exception? = null) {
        // A null list counts as full success, and so does an empty one, because `all` is true when
        // there are no elements.
        val isFullSuccess = responses == null || responses.all { it.isSuccessful }
        Bundle().apply {
            putBoolean("success", (ex == null))
            putBoolean("full", isFullSuccess)
            // When `ex` is null, `toString()` gives "null", so that text is logged; longer
            // messages are cut to their first 50 characters.
            putString("error", ex.toString().truncate(50))
            logEvent("replace_end", this)
        }
    }

    fun reportReplaceUriError(exception: Exception, isFullSuccess: Boolean) {
        Bundle().apply {
            putBoolean("success", false)
            putBoolean("full", isFullSuccess)
            putString("error", exception.toString().truncate(50))
            logEvent("replace_uri", this)
        }
    }

    fun handleReplaceResponse(response: ResizeResponse) {
        val resized = response.resized
        // A resized result is reported as a success even when an error is also present, with
        // "full" set to false; if both are null, nothing is logged.
        if (resized != null) {
            reportReplaceUriResult(
                originalUri = response.original.uri,
                uri = resized.uri,
                ex = response.error,
            )
        } else {
            response.error?.let { reportReplaceUriError(it, false) }
        }
    }

    fun reportReplaceResults(tempResults: ArrayList<TempResult>) {
        // The count logged is the results not marked completed, not the total.
        val failedUris = tempResults.filterNot { it.isCompleted }
        val failedCount = failedUris.size
        val savedBytes = SizeCalculator.totalElapsedMillis(tempResults)
        Bundle().apply {
            putInt("count", failedCount)
            putString("save", FileSizeFormatter.formatKbOrMb(savedBytes))
            logEvent("replace", this)
        }
    }

    private fun reportReplaceUriResult(originalUri: Uri, uri: Uri, ex: Exception?) {
        Bundle().apply {
            putBoolean("success", true)
            putBoolean("full", (ex == null))
            putString("error", ex.toString().truncate(50))
            // A URI without an authority is logged as the text "null", the same as the error field
            // for a missing exception.
            putString("authority", uri.authority ?: "null")
            putString("authority_in", originalUri.authority ?: "null")
            logEvent("replace_uri", this)
        }
    }

    /**
     * Same rules as logReplaceEnd, under the event name "save_end".
     */
    fun logSaveEnd(responses: List<ResizeResponse>? = null, ex: Exception? = null) {
        val isFullSuccess = responses == null || responses.all { it.isSuccessful }
        Bundle().apply {
            putBoolean("success", (ex == null))
            putBoolean("full", isFullSuccess)
            putString("error", ex.toString().truncate(50))
            logEvent("save_end", this)
        }
    }

    fun reportSaveUriError(exception: Exception, isFullSuccess: Boolean) {
        Bundle().apply {
            putBoolean("success", false)
            putBoolean("full", isFullSuccess)
            putString("error", exception.toString().truncate(50))
            logEvent("save_uri", this)
        }
    }

    /**
     * Same branch choice as handleReplaceResponse, but the save report leaves out the original
     * URI's authority.
     */
    fun handleSaveResponse(response: ResizeResponse) {
        val resized = response.resized
        if (resized != null) {
            reportSaveUriResult(
                uri = resized.uri,
                ex = response.error,
            )
        } else {
            response.error?.let { reportSaveUriError(it, false) }
        }
    }

    /**
     * Same summary as reportReplaceResults, logged under "save".
     */
    fun reportSaveResults(tempResults: ArrayList<TempResult>) {
        val failedUris = tempResults.filterNot { it.isCompleted }
        val failedCount = failedUris.size
        val savedBytes = SizeCalculator.totalElapsedMillis(tempResults)
        Bundle().apply {
            putInt("count", failedCount)
            putString("save", FileSizeFormatter.formatKbOrMb(savedBytes))
            logEvent("save", this)
        }
    }

    private fun reportSaveUriResult(uri: Uri, ex: Exception?) {
        Bundle().apply {
            putBoolean("success", true)
            putBoolean("full", (ex == null))
            putString("error", ex.toString().truncate(50))
            putString("authority", uri.authority ?: "null")
            logEvent("save_uri", this)
        }
    }

    fun reportShare(itemCount: Int, size: Long) {
        Bundle().apply {
            putInt("count", itemCount)
            // The size is logged pre-formatted by `formatKbOrMb` under the short key "s", not as a
            // raw number.
            putString("s", FileSizeFormatter.formatKbOrMb(size))
            logEvent("share", this)
        }
    }
}
