/*
 * Holds one immutable snapshot of the app's settings, covering logging, the output folder and
 * naming, EXIF copying, resize quality and size limits, the media scan timeout and save-behaviour
 * flags.
 */
package app.settings

import android.net.Uri
import app.rename.model.NameFormat
import app.media.Resolution

/**
 * Because this is a data class, changing a setting means creating a copy, and equality compares
 * every field.
 */
data class SettingsData(
    val logTag: String,
    val logsEnabled: Boolean,
    val outputFolderUri: Uri?,
    val outputFolderDefaultName: String,
    val outputTmpFolderName: String,
    val shouldCopyExif: Boolean,
    val shouldCopyDateTakenExifInBatch: Boolean,
    val shouldCopyDateTakenExifInSingle: Boolean,
    val nameFormat: NameFormat,
    val minResolutionTo100Quality: Resolution,
    val maxPercentage: Int,
    val fileSizeResizeQuality: Int,
    val fileSizeMarginBytes: Long,
    val fileSizeOperationMaxCount: Int,
    val resolutionAndFileSizeOperationMaxCount: Int,
    val resolutionAndFileSizeMinQuality: Int,
    val readTimeoutForScanMediaStoreInSeconds: Long,
    val enabledFasterSavingOnBatch: Boolean,
    val enabledCheckSavePermission: Boolean,
)
