package testing

import android.content.Context
import app.media.Resolution
import app.rename.model.NameFormat
import app.settings.SettingsData
import app.settings.SettingsService

/** The engine's settings as the engine tests use them; only whether EXIF is copied varies. */
fun testSettings(context: Context, shouldCopyExif: Boolean) = SettingsService(
    context, SettingsData(
        logTag = "test", logsEnabled = false, outputFolderUri = null,
        outputFolderDefaultName = "out", outputTmpFolderName = "tmp",
        shouldCopyExif = shouldCopyExif, shouldCopyDateTakenExifInBatch = false,
        shouldCopyDateTakenExifInSingle = false, nameFormat = NameFormat(),
        minResolutionTo100Quality = Resolution(300, 300), maxPercentage = 100,
        fileSizeResizeQuality = 100, fileSizeMarginBytes = 10L, fileSizeOperationMaxCount = 20,
        resolutionAndFileSizeOperationMaxCount = 20, resolutionAndFileSizeMinQuality = 1,
        readTimeoutForScanMediaStoreInSeconds = 2L, enabledFasterSavingOnBatch = false,
        enabledCheckSavePermission = true
    )
)
