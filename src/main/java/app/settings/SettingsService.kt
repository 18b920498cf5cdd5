/*
 * The image library's current settings, read by its services.
 */
package app.settings

import android.content.Context
import android.net.Uri
import app.rename.model.NameFormat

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

    fun getNameFormat(): NameFormat = settingsData.nameFormat

    /** Points the output back at [outputFolderUri]; null means the default folder. */
    fun reset(outputFolderUri: Uri?) {
        settingsData = settingsData.copy(outputFolderUri = outputFolderUri)
    }
}
