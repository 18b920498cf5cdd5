/*
 * The image library's current settings, read by its services.
 */
package app.settings

import android.content.Context

class SettingsService(
    private val context: Context,
    private var settingsData: SettingsData
) {
    /** How long a MediaStore scan may take, in seconds. */
    fun scanDelay(): Long = settingsData.readTimeoutForScanMediaStoreInSeconds

    fun logsEnabled(): Boolean = settingsData.logsEnabled

    fun logTag(): String = settingsData.logTag
}
