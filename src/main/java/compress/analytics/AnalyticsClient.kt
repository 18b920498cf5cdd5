/*
 * Turns compression events into named analytics events: a start count, one compress_uri event per
 * input marked success or failure, per-run stats and an end summary. Each report builds a Bundle
 * of flags and short strings and passes it to the inherited logEvent or logCountedEvent.
 * reportResponse decides between the success and failure reports from a ResizeResponse.
 * reportStats also forwards the stats to the separate step sender.
 */
package compress.analytics

import android.net.Uri
import android.os.Bundle
import analytics.AnalyticsEvents
import app.analytics2.EventLogger
import app.analytics4.AnalyticsService
import app.logging.toStorageKey
import app.output.Response as ResizeResponse
import app.compress.CompressorRequest
import model.CompressStatsModel

class AnalyticsClient
constructor(
    analyticsService: AnalyticsService,
    private val stepAnalyticsSender: AnalyticsEvents
) :
    EventLogger(analyticsService) {

    private fun reportUriSuccess(
        resizeTask: CompressorRequest,
        uri: Uri,
        exception: Exception?
    ) {
        val eventBundle = Bundle()
        eventBundle.putBoolean("success", true)
        // full is true only when the success arrived with no exception attached.
        eventBundle.putBoolean("full", exception == null)
        val type = resizeTask.settings.toStorageKey(resizeTask.autoSave)
        eventBundle.putString("type", type)
        // Calling toString on a null exception yields the text "null", so a clean success still
        // sends an error field. take(50) caps the text at 50 characters.
        eventBundle.putString("error", exception.toString().take(50))
        // A URI without an authority is reported as the literal string "null".
        eventBundle.putString("authority", uri.authority ?: "null")
        logEvent("compress_uri", eventBundle)
    }

    fun reportUriFailure(
        request: CompressorRequest,
        exception: Exception,
        inputUri: Uri,
        full: Boolean
    ) {
        val eventBundle = Bundle()
        eventBundle.putBoolean("success", false)
        eventBundle.putBoolean("full", full)
        val type = request.settings.toStorageKey(request.autoSave)
        eventBundle.putString("type", type)
        eventBundle.putString("authority", inputUri.authority ?: "null")
        eventBundle.putString("error", exception.toString().take(50))
        logEvent("compress_uri", eventBundle)
    }

    fun reportCompressStart(size: Int) {
        val eventBundle = Bundle()
        eventBundle.putInt("count", size)
        logEvent("compress_start", eventBundle)
    }

    fun reportStats(stats: CompressStatsModel, request: CompressorRequest) {

        val id = stats.id.toInt()
        stepAnalyticsSender.logStats(stats, request)
        val eventBundle = Bundle()
        eventBundle.putString("count", stats.fileCount.toString())
        logCountedEvent("c_", id, eventBundle)

        // Milestones can overlap: id 30 fires c_5x, c_10x and c_15x, and so does id 0.
        if (id % 5 == 0) {
            logEvent("c_5x")
        }

        if (id % 10 == 0) {
            logEvent("c_10x")
        }

        if (id % 15 == 0) {
            logEvent("c_15x")
        }
    }

    fun reportResponse(request: CompressorRequest, response: ResizeResponse) {
        // Output takes priority, so a response with both output and an exception is reported as a
        // success. A response with neither is not reported at all.
        when {
            response.output != null -> {
                reportUriSuccess(request, response.input.uri, response.exception)
            }
            response.exception != null -> {
                reportUriFailure(request, response.exception, response.input.uri, false)
            }
        }
    }

    fun reportCompressEnd(
        responseList: List<ResizeResponse>? = null,
        exception: Exception? = null
    ) {
        // full is true when every response succeeded, and also when the list is empty or null.
        val full = responseList?.none {
            !it.isSuccess
        } ?: true

        val eventBundle = Bundle()
        eventBundle.putBoolean("success", exception == null)
        eventBundle.putBoolean("full", full)
        eventBundle.putString("error", exception.toString().take(50))
        logEvent("compress_end", eventBundle)
    }
}
