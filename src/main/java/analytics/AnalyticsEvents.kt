/*
 * Logs compression actions and results as named analytics events through the inherited logEvent,
 * each method packing its parameters into a new Bundle. File sizes are formatted with
 * FileSizeFormatter, and the type of a request's compression settings picks the event name.
 * logStats sends two events in a row: a detailed one with the raw file count, then a summary with
 * the count grouped by countBucket.
 */
package analytics

import android.os.Bundle
import app.compression.CompressionSettings
import app.compress.CompressorRequest
import app.analytics2.EventLogger
import app.media.Resolution
import model.CompressStatsModel
import model.SmallerModel
import app.analytics4.AnalyticsService
import app.util.FileSizeFormatter

class AnalyticsEvents(private val service: AnalyticsService) : EventLogger(service) {

	// Groups a file count into a coarse range label
	private fun countBucket(count: Int) = when {
		count == 0 -> "0"
		count in 1..5 -> count.toString()
		count in 6..10 -> "6_10"
		count in 11..20 -> "11_20"
		count in 21..50 -> "21_50"
		count in 51..100 -> "51_100"
		// For example, 37 falls in 21..50 and becomes "21_50"; counts above 500, and negative
		// counts, end here as "501_".
		count in 101..500 -> "101_500"
		else -> "501_"
	}

	fun logTabCount(count: Int, tabs: String) {
		val bundle = Bundle()
		bundle.putInt("count", count)
		bundle.putString("tab", tabs)
		logEvent("s_1", bundle)
	}

	fun logAdClick() {
		logEvent("s_2_a")
	}

	fun logFullscreenClick() {
		logEvent("s_2_fs")
	}

	fun logQualityClick() {
		logEvent("s_2_q")
	}

	fun logRetryClick() {
		logEvent("s_2_rq")
	}

	fun logOption(option: SmallerModel) {
		val bundle = Bundle()
		bundle.putString("o", option.name)
		logEvent("s_3_a", bundle)
	}

	fun logFileSize(fileSize: Long?) {
		val bundle = Bundle()
		// A null size is logged as the formatted value of 0.
		bundle.putString("fs", FileSizeFormatter.formatKbOrMb(fileSize ?: 0L))
		logEvent("s_3_fs", bundle)
	}

	fun logRequest(request: CompressorRequest) {
		val settings = request.settings
		// Only Resolution and Percentage settings are logged; any other settings type returns
		// before an event is sent.
		val event = when (settings) {
			is CompressionSettings.Resolution -> "s_3_rq"
			is CompressionSettings.Percentage -> "s_3_a"
			else -> return
		}
		val bundle = Bundle()
		// A quality of -1 is sent as "p" instead of a number.
		bundle.putString("q", if (settings.quality == -1) "p" else settings.quality.toString())
		if (settings is CompressionSettings.Resolution) {
			bundle.putString("r", Resolution(settings.width, settings.height).toString())
		}
		logEvent(event, bundle)
	}

	fun logImageRequest(request: CompressorRequest) {
		// Requests whose settings are not Resolution send nothing.
		val settings = request.settings as? CompressionSettings.Resolution ?: return
		val resolution = Resolution(settings.width, settings.height)
		val bundle = Bundle()
		bundle.putString("r", resolution.toString())
		bundle.putString("q", "jpg")
		logEvent("s_3_rq", bundle)
	}

	fun logStats(stats: CompressStatsModel, request: CompressorRequest) {
		val event = when (request.settings) {
			is CompressionSettings.FileSize -> "s_4_fs"
			is CompressionSettings.Percentage -> "s_4_a"
			else -> "s_4_rq"
		}
		val bundle = Bundle()
		bundle.putString("t", stats.time.toString() + "s")
		bundle.putString("sb", FileSizeFormatter.formatKbOrMb(stats.before))
		bundle.putString("sa", FileSizeFormatter.formatKbOrMb(stats.after))
		bundle.putInt("count", stats.fileCount)
		logEvent(event, bundle)
		// Sent after the detailed event with the count as a range label, so 12 files give "11_20".
		val bucket = countBucket(stats.fileCount)
		val doneBundle = Bundle()
		doneBundle.putString("count", bucket)
		logEvent("c_done", doneBundle)
	}

}
