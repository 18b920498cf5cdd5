/*
 * The image library's current settings, read by its services.
 */
package app.settings

import android.content.Context
import android.net.Uri
import app.rename.model.NameFormat
import app.media.Resolution
import io.reactivex.Observable

/**
 * Holds one SettingsData snapshot and replaces it with a copy on every change, so a snapshot taken
 * earlier, for example from currentOptions, keeps its old values. Getters read the current
 * snapshot on each call, and no change is pushed to subscribers.
 */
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

    /**
     * Reads the same flag as isFolderPickerEnabled, so setEnabledCheckSavePermission changes both.
     */
    fun isStorageAccessEnabled(): Boolean = settingsData.enabledCheckSavePermission

    fun getNameFormat(): NameFormat = settingsData.nameFormat

    /**
     * setResolution writes this value.
     */
    val minResolution: Resolution get() = settingsData.minResolutionTo100Quality
    val maxPercentage: Int get() = settingsData.maxPercentage
    val minQuality: Int get() = settingsData.resolutionAndFileSizeMinQuality
    val defaultQuality: Int get() = settingsData.fileSizeResizeQuality
    val maxRetries: Int get() = settingsData.resolutionAndFileSizeOperationMaxCount
    val maxSizeDelta: Long get() = settingsData.fileSizeMarginBytes

    /** Points the output back at [outputFolderUri]; null means the default folder. */
    fun reset(outputFolderUri: Uri?) {
        // Only the folder changes, and every other setting keeps its value in the copy.
        settingsData = settingsData.copy(outputFolderUri = outputFolderUri)
    }

    /**
     * fromCallable reads settingsData when the stream is subscribed, not when this method is
     * called, so a stream made before a setter runs still emits the newer snapshot; it emits once
     * and then completes.
     */
    fun currentOptions(): Observable<SettingsData> = Observable.fromCallable { settingsData }

    /** Stores [uri] as the output folder; a null URI is reported as unavailable. */
    fun setOutputFolder(uri: Uri?, callback: ResultCallback?) {
        // The URI is stored before the callback runs, so a callback that reads savedFolderUri
        // already sees it, and a null callback just skips the report.
        settingsData = settingsData.copy(outputFolderUri = uri)
        // For example, a null uri stores null, which reset treats as the default folder, and then
        // calls onUnavailable; a non-null uri calls onSuccess with its string form.
        if (uri == null) callback?.onUnavailable() else callback?.onSuccess(uri.toString())
    }

    /**
     * The string is turned into a Uri with Uri.parse and stored in the same field that reset and
     * setOutputFolder write.
     */
    fun setOutputFolderUri(uri: String) { settingsData = settingsData.copy(outputFolderUri = Uri.parse(uri)) }
    fun setLogsEnabled(value: Boolean) { settingsData = settingsData.copy(logsEnabled = value) }
    fun setOutputFolderDefaultName(value: String) { settingsData = settingsData.copy(outputFolderDefaultName = value) }
    fun setOutputTmpFolderName(value: String) { settingsData = settingsData.copy(outputTmpFolderName = value) }
    fun setNameFormat(value: NameFormat) { settingsData = settingsData.copy(nameFormat = value) }
    fun setMinResolutionTo100Quality(value: Int) { settingsData = settingsData.copy(maxPercentage = value) }
    fun setResolution(value: Resolution) { settingsData = settingsData.copy(minResolutionTo100Quality = value) }
    fun setFileSizeResizeQuality(value: Int) { settingsData = settingsData.copy(fileSizeResizeQuality = value) }
    fun setFileSizeMarginBytes(value: Long) { settingsData = settingsData.copy(fileSizeMarginBytes = value) }
    fun setFileSizeOperationMaxCount(value: Int) { settingsData = settingsData.copy(fileSizeOperationMaxCount = value) }
    fun setShouldCopyExif(value: Boolean) { settingsData = settingsData.copy(shouldCopyExif = value) }
    fun setShouldCopyDateTakenExifInBatch(value: Boolean) { settingsData = settingsData.copy(shouldCopyDateTakenExifInBatch = value) }
    fun setShouldCopyDateTakenExifInSingle(value: Boolean) { settingsData = settingsData.copy(shouldCopyDateTakenExifInSingle = value) }
    fun setResolutionAndFileSizeOperationMaxCount(value: Int) { settingsData = settingsData.copy(resolutionAndFileSizeOperationMaxCount = value) }
    fun setResolutionAndFileSizeMinQuality(value: Int) { settingsData = settingsData.copy(resolutionAndFileSizeMinQuality = value) }
    fun setReadTimeoutForScanMediaStoreInSeconds(value: Long) { settingsData = settingsData.copy(readTimeoutForScanMediaStoreInSeconds = value) }
    fun setEnabledFasterSavingOnBatch(value: Boolean) { settingsData = settingsData.copy(enabledFasterSavingOnBatch = value) }
    fun setEnabledCheckSavePermission(value: Boolean) { settingsData = settingsData.copy(enabledCheckSavePermission = value) }
}
