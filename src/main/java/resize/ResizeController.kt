/*
 * Sends a resize request to one of four processors, chosen by the kind of compression settings,
 * and returns the outcome as a Single of the response type. resize first checks storage permission
 * when the settings ask for auto-save, then calls internalResize. internalResize picks the
 * processor and turns any error into a response that carries the exception.
 */
package resize

import app.bitmap.BitmapLoader
import app.bitmap.BitmapRotationService
import app.bitmap.BitmapSaver
import app.compression.CompressionSettings
import app.compression.ResizeRequest
import app.storage.permission.ContextProvider
import app.exif.ExifService
import app.rename.FileNameProvider
import folder.FileStorageManager
import app.log.LogService
import app.output.Response as ResizeResponse
import app.media.store.MediaStoreScanner
import storage.permission.ImageDialogs
import app.file.read.ImageSourceReader
import app.banners.ui.SaveService
import app.settings.SettingsService
import com.welvavio.lib.exception.PermissionsException
import com.welvavio.lib.exception.SaveException
import io.reactivex.Single

class ResizeController(
    private val permissionsService: ImageDialogs,
    private val folderProvider: FileStorageManager,
    exifService: ExifService,
    logService: LogService,
    contextProvider: ContextProvider,
    readService: ImageSourceReader,
    saveService: SaveService,
    bitmapLoader: BitmapLoader,
    bitmapSaver: BitmapSaver,
    bitmapRotationService: BitmapRotationService,
    fileNameProvider: FileNameProvider,
    mediaStoreService: MediaStoreScanner,
    settingsService: SettingsService
) {

    /**
     * Hands each file name it is given to folderProvider.addFilename; only percentResizer and
     * saveResizer get it as their listener.
     */
    private val folderAction: (String) -> Unit = { folderProvider.addFilename(it) }

    /**
     * All four processors are built from the same eleven dependencies, and each one is kept for
     * the controller's lifetime.
     */
    private val scaleResizer: ImageResizer = ImageResizer(
        contextProvider,
        readService,
        saveService,
        bitmapLoader,
        bitmapSaver,
        bitmapRotationService,
        fileNameProvider,
        exifService,
        mediaStoreService,
        settingsService,
        logService
    )

    private val percentResizer: ImageResizeSaver = ImageResizeSaver(
        contextProvider,
        readService,
        saveService,
        bitmapLoader,
        bitmapSaver,
        bitmapRotationService,
        fileNameProvider,
        exifService,
        mediaStoreService,
        settingsService,
        logService
    ).also {
        it.listener = folderAction
    }

    private val saveResizer: SaveResizer = SaveResizer(
        contextProvider,
        readService,
        saveService,
        bitmapLoader,
        bitmapSaver,
        bitmapRotationService,
        fileNameProvider,
        exifService,
        mediaStoreService,
        settingsService,
        logService
    ).also {
        it.listener = folderAction
    }

    private val sizeResizer: BitmapResizer = BitmapResizer(
        contextProvider,
        readService,
        saveService,
        bitmapLoader,
        bitmapSaver,
        bitmapRotationService,
        fileNameProvider,
        exifService,
        mediaStoreService,
        settingsService,
        logService
    )

    /**
     * A non-null result from checkPermission is an already failed Single and is returned
     * unchanged, so a missing permission reaches the subscriber as an error, not as a response.
     * Otherwise the work runs with autoSave false.
     */
    fun resize(request: ResizeRequest, type: CompressionSettings): Single<ResizeResponse> {
        val permissions = checkPermission(type)

        return permissions ?: internalResize(request, type, false)
    }

    private fun internalResize(req: ResizeRequest, opt: CompressionSettings, autoSave: Boolean): Single<ResizeResponse> {
        // The when has no else branch, so every CompressionSettings subtype must be handled here.
        // The pairing as written: Percentage goes to saveResizer, Resolution to percentResizer,
        // ResolutionAndFileSize to sizeResizer and FileSize to scaleResizer.
        val singleResizeFun: Single<ResizeResponse> = when (opt) {
            is CompressionSettings.Percentage -> saveResizer.resize(req, opt, autoSave)
            is CompressionSettings.Resolution -> percentResizer.resize(req, opt, autoSave)
            is CompressionSettings.ResolutionAndFileSize -> sizeResizer.resize(req, opt, autoSave)
            is CompressionSettings.FileSize -> scaleResizer.resizeImage(req, opt, autoSave)
        }

        // Errors become a failed response; a folder that cannot be written to
        // first has its permission released.
        return singleResizeFun.onErrorResumeNext { e ->
            Single.fromCallable {
                // Rethrowing sends only CanNotCreateNewFile into the next onErrorResumeNext; every
                // other error is emitted as a plain value and skips the folder release.
                if (e is SaveException.CanNotCreateNewFile) {
                    throw e
                }
                e
            }.onErrorResumeNext {
                Single.fromCallable {
                    // After the release the same exception is passed on, so both paths end with
                    // the throwable as the item mapped below.
                    permissionsService.releaseFolderPermission(folderProvider.getSelectedFolder().uri)
                    it
                }
            }.map {
                ResizeResponse(
                    req.inputSource,
                    exception = it as Exception
                )
            }
        }
    }

    private fun checkPermission(opt: CompressionSettings): Single<ResizeResponse>? {
        // Without auto-save there is no check: null lets resize go ahead.
        if (!opt.autoSave) return null

        return if (!permissionsService.hasStoragePermissions()) {
            Single.error(PermissionsException.NeedPermissions())
        } else {
            null
        }
    }
}
