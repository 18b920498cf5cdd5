/*
 * Turns a file-size-only compression request into a call on BitmapResizer. The constructor passes
 * all eleven dependencies to one BitmapResizer that this class owns. resizeImage turns the
 * FileSize settings into ResolutionAndFileSize settings and hands them to that resizer, so none of
 * the reading, scaling or saving happens here.
 */
package resize

import app.banners.ui.SaveService
import app.bitmap.BitmapLoader
import app.bitmap.BitmapRotationService
import app.bitmap.BitmapSaver
import app.compression.CompressionSettings
import app.compression.ImageEffect
import app.compression.ResizeRequest
import app.exif.ExifService
import app.file.read.ImageSourceReader
import app.log.LogService
import app.media.store.MediaStoreScanner
import app.output.Response as ResizeResponse
import app.rename.FileNameProvider
import app.settings.SettingsService
import app.storage.permission.ContextProvider
import io.reactivex.Single

/**
 * FileSize resizer: a file-size target without a resolution, which keeps the input resolution
 * and lowers the quality like a ResolutionAndFileSize request with no width and height.
 */
class ImageResizer(
    contextProvider: ContextProvider,
    readService: ImageSourceReader,
    saveService: SaveService,
    bitmapLoader: BitmapLoader,
    bitmapSaver: BitmapSaver,
    bitmapRotationService: BitmapRotationService,
    fileNameProvider: FileNameProvider,
    exifService: ExifService,
    mediaStoreService: MediaStoreScanner,
    settingsService: SettingsService,
    logService: LogService
) {
    /**
     * Built once per ImageResizer, with the dependencies in the same order as the constructor's;
     * resizeImage goes through this instance each time.
     */
    private val resizer = BitmapResizer(
        contextProvider, readService, saveService, bitmapLoader, bitmapSaver, bitmapRotationService,
        fileNameProvider, exifService, mediaStoreService, settingsService, logService
    )

    /**
     * Width and height go in as null and the effect as ImageEffect.Identity, so only
     * fileSizeBytes, quality and autoSave are taken from type; request and isThumbnail pass
     * through unchanged.
     */
    fun resizeImage(request: ResizeRequest, type: CompressionSettings.FileSize, isThumbnail: Boolean): Single<ResizeResponse> =
        resizer.resize(
            request,
            CompressionSettings.ResolutionAndFileSize(null, null, type.fileSizeBytes, ImageEffect.Identity, type.quality, type.autoSave),
            isThumbnail
        )
}
