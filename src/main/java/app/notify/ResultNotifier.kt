/*
 * Posts and removes the single success notification on the result channel. showResult fills in a
 * fixed title and text from resources and shows the notification under id 2. cancel removes
 * whatever is showing under that id.
 */
package app.notify

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import com.quarerex.R

class ResultNotifier(
    private val context: Context,
    private val helper: NotificationHelper
) {
    fun showResult(duration: Long) {
        val text = context.getString(R.string.job_success_text)
        val title = context.getString(R.string.job_success_title)
        // false selects the result channel and the round large icon.
        val n = helper.buildNotification(false)
            .setContentText(text)
            .setContentTitle(title)
            .build()

        show(n)
    }

    private fun show(n: Notification) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The fixed id 2 means each result replaces the previous one, and cancel removes it by
        // the same id.
        nm.notify(2, n)
    }

    companion object
    fun cancel() {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        nm.cancel(2)
    }
}
