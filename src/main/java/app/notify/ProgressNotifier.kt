/*
 * Turns compression progress into notifications on the progress channel. buildProgress sets a
 * determinate bar with a maximum of 100 and a stage title chosen from the percentage. buildDone
 * gives a finished notification with a title only. Both return Notification objects; posting them
 * is up to the caller.
 */
package app.notify

import android.app.Notification
import android.content.Context
import app.compressor.CompressProgress
import com.quarerex.R

class ProgressNotifier(
    private val context: Context,
    private val helper: NotificationHelper
) {
    /**
     * Example: percent 35 fills the bar to 35 of 100 and uses the compressing stage title. The
     * percent is passed to the bar unchanged, while the title falls back for values outside
     * 0..100.
     */
    fun buildProgress(jobProgress: CompressProgress.Progress): Notification = helper.buildNotification(true)
        .setContentTitle(progressText(jobProgress.percent))
        .setProgress(100, jobProgress.percent, false)
        .build()

    fun buildDone(): Notification = helper.buildNotification(true)
        .setContentTitle(context.getString(R.string.job_status_done))
        .build()

    // Status text for a progress percentage; values outside 0..100 fall back to the first stage.
    fun progressText(i: Int): String =
        when(i) {
            in 0..20 -> context.getString(R.string.job_status_uploading)
            in 21..40 -> context.getString(R.string.job_status_compressing)
            in 41..60 -> context.getString(R.string.job_status_overwriting)
            in 61..90 -> context.getString(R.string.job_status_downloading)
            in 91..100 -> context.getString(R.string.job_status_finalizing)
            else -> context.getString(R.string.job_status_uploading)
        }

    companion object Companion

}
