/*
 * Log lines of the image library under the tag its settings give, while its logs are enabled,
 * and file sizes formatted for them.
 */
package app.log

import android.content.Context
import android.text.format.Formatter
import app.settings.SettingsService
import timber.log.Timber

class LogService(
    private val context: Context,
    private val settingsService: SettingsService
) {
    private fun tree(): Timber.Tree? =
        if (settingsService.logsEnabled()) Timber.tag(settingsService.logTag()) else null

    fun log(message: String) { tree()?.d(message) }

    fun verbose(message: String) { tree()?.v(message) }

    fun info(message: String) { tree()?.i(message) }

    fun error(message: String) { tree()?.e(message) }

    fun logError(message: String) { tree()?.e(message) }

    fun formatFileSize(bytes: Long): String = Formatter.formatFileSize(context, bytes)

    fun formatSize(bytes: Long): String = Formatter.formatShortFileSize(context, bytes)
}
