/*
 * Builds the shared base for the app's notifications. buildNotification picks the progress or
 * result channel and registers that channel with the system on Android O and later. It then
 * attaches a tap action that opens MainActivity, a small icon, a large launcher icon and a colour.
 * Callers add the title, text or progress and call build themselves. Each call registers the
 * channel again and decodes the large icon again; the only state kept is the context and the two
 * channel ids.
 */
package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.quarerex.R
import com.quarerex.infrastructure.main.MainActivity

class NotificationHelper(private val context: Context) {

        /**
         * Channel ids must stay stable: the system keys channels by id, so renaming one creates a
         * second channel next to the old one instead of replacing it.
         */
        private val resultChannelId = "JobResultChannel"
        private val progressChannelId = "JobProgressChannel"

        /**
         * Request code 0 with the same intent resolves to the same PendingIntent on every call.
         * CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
         * new copy. From Android S on, a mutability flag must be given or creation throws, so
         * older versions pass 0.
         */
        private fun createContentIntent(): PendingIntent {
            val intent = Intent(context, com.quarerex.infrastructure.main.MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            return PendingIntent.getActivity(
                context, 0, intent,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            )
        }

    /**
     * Each call decodes a new Bitmap from the mipmap; nothing is cached between builds.
     */
    private fun getLargeIcon(): Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher)
    private fun getSmallIcon(): Int = R.drawable.ic_stat_zip
    private fun getLargeIconAlt(): Bitmap = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_round)

        /**
         * Creating a channel that already exists only updates its name and description, so calling
         * this on every build does not pile up channels. Below O there are no channels, and only
         * the id is returned for the builder.
         */
        private fun createProgressChannel(): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(R.string.job_channel_progress_name)
                val desc = context.getString(R.string.job_channel_progress_desc)
                val ch = NotificationChannel(
                    progressChannelId,
                    name,
                    NotificationManager.IMPORTANCE_LOW
                ).apply { description = desc }
                val nm = context.getSystemService(NotificationManager::class.java)
                nm!!.createNotificationChannel(ch)
            }
            return progressChannelId
        }

        /**
         * Same steps as the progress channel. Both use low importance, so neither channel plays a
         * sound or pops up.
         */
        private fun createResultChannel(): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = context.getString(R.string.job_channel_result_name)
                val desc = context.getString(R.string.job_channel_result_desc)
                val ch = NotificationChannel(
                    resultChannelId,
                    name,
                    NotificationManager.IMPORTANCE_LOW
                ).apply { description = desc }
                val nm = context.getSystemService(NotificationManager::class.java)
                nm!!.createNotificationChannel(ch)
            }
            return resultChannelId
        }

        /**
         * progress = true selects the progress channel and the square launcher icon; false selects
         * the result channel and the round icon. For example, ProgressNotifier passes true and
         * ResultNotifier passes false.
         */
        fun buildNotification(progress: Boolean): NotificationCompat.Builder =
            NotificationCompat.Builder(
                context, if (progress) createProgressChannel()
                else createResultChannel()
            )
                .setContentIntent(createContentIntent())
                .setSmallIcon(getSmallIcon())
                .setLargeIcon(if (progress) getLargeIcon() else getLargeIconAlt())
                .setColor(ContextCompat.getColor(context, R.color.a_11yColorBlack))

    }
