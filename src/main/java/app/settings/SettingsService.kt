/*
 * The image library's current settings, read by its services.
 */
package app.settings

import android.content.Context
import android.net.Uri

class SettingsService(
    private val context: Context,
    private var settingsData: SettingsData
) {
    /** How long a MediaStore scan may take, in seconds. */
    fun scanDelay(): Long = settingsData.readTimeoutForScanMediaStoreInSeconds

    fun logsEnabled(): Boolean = settingsData.logsEnabled

    fun logTag(): String = settingsData.logTag

    fun folderName(): String = settingsData.outputFolderDefaultName

    val savedFolderUri: Uri? get() = settingsData.outputFolderUri

    fun defaultSubdirName(): String = settingsData.outputTmpFolderName

    /** Saving checks and keeps track of the output folder. */
    val isFolderPickerEnabled: Boolean get() = settingsData.enabledCheckSavePermission

    fun isStorageAccessEnabled(): Boolean = settingsData.enabledCheckSavePermission
}
