/*
 * Exposes a single entry point for an image resizing library. The private constructor wires a
 * fixed graph of readers, writers, permission helpers and media store services around one
 * ContextProvider, one SettingsService and one LogService, and the public methods delegate to
 * them. Builder gathers defaults into a SettingsData and is the only way to create an instance.
 * The load methods return RxJava 2 Singles bridged from the read service. Replace, resize, save
 * and rename pass each successful response through grantPermissionsIfShould, which persists and
 * grants permission on the produced image's URI. Settings can be changed afterwards through
 * applySettings or the output folder setters, which write into the shared SettingsService.
 */
package imageresize.facade

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import app.banners.ui.SaveService
import app.compression.CompressionSettings
import app.compression.ResizeRequest
import app.export.service.ServiceContainer
import app.rename.model.NameFormat
import app.rename.model.RenameRequest
import app.file.read.ExifDataReader
import app.file.read.FileInfoReader
import app.file.read.ImageSourceReader
import app.file.read.MediaStoreReader
import app.file.read.ResolutionReader
import app.imagedelete.ImageDeleter
import app.output.OutputFolder as FolderSource
import app.media.ImageSource2
import app.media.Resolution
import app.output.Response as ResizeResponse
import app.media.store.MediaStoreScanner
import app.settings.ResultCallback
import app.settings.SettingsData
import app.settings.SettingsService
import app.bitmap.BitmapLoader
import app.bitmap.BitmapRotationService
import app.bitmap.BitmapSaver
import storage.permission.ImageDialogs
import app.exif.ExifService
import app.media2.ExportService
import app.storage2.FileService
import file.sizeUnitBytes
import folder.FileStorageManager
import app.log.LogService
import app.rename.DeleteService
import app.rename.FileNameProvider
import app.storage.permission.ContextProvider
import app.rx.binding.ReplaceService
import app.replace.ReplaceRequest
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import resize.ResizeController

/**
 * The constructor is private, so instances come only from Builder.build. Settings arrive as one
 * SettingsData and from then on are owned by settingsService.
 */
class ImageFacade private constructor(context: Context, settings: SettingsData) {

    /**
     * Property initializers run top to bottom, so each service below is declared after every field
     * it takes. Keep that order when adding or moving one.
     */
    private val executor: FileInfoReader = FileInfoReader()
    private val settingsService = SettingsService(context, settings)
    private val logger = LogService(context, settingsService)
    /**
     * mediaScanner is the one ContextProvider instance handed to most services. This class also
     * calls it directly to persist and grant URI permissions.
     */
    private val mediaScanner = ContextProvider(context, logger)
    private val fileStorage = MediaStoreScanner(mediaScanner, settingsService, logger)
    private val resultsHandler = MediaStoreReader(mediaScanner, fileStorage, logger)
    private val taskQueue = FileStorageManager(mediaScanner, settingsService, logger)
    private val dialogs = ImageDialogs(mediaScanner, taskQueue, settingsService, logger)
    private val fileService = FileService(mediaScanner, dialogs, fileStorage, logger)
    private val resizeProcessor = FileNameProvider(mediaScanner, settingsService, taskQueue, fileService, dialogs)
    private val cacheCleaner = ExifService(mediaScanner, settingsService, logger)
    private val permissionChecker = ExifDataReader(mediaScanner, logger)
    private val thumbnailCache = BitmapLoader(mediaScanner, logger)
    private val uriResolver = BitmapSaver(mediaScanner)
    private val progressTracker = BitmapRotationService()
    private val sourceLoader = ResolutionReader(mediaScanner, thumbnailCache, logger)
    /**
     * uriService is the shared reader. The save, replace, rename, resize and export services all
     * receive it, and the load methods and resize's size lookup call it directly.
     */
    private val uriService = ImageSourceReader(
        contextProvider = mediaScanner,
        logService = logger,
        mediaStoreReader = resultsHandler,
        resolutionReader = sourceLoader,
        fileReader = executor,
        exifReader = permissionChecker,
        permissionsService = dialogs,
        mediaStoreService = fileStorage
    )
    private val sourceService = ImageDeleter(mediaScanner, fileService, dialogs, fileStorage, logger)

    /**
     * saveService is built before resizeService because ResizeController takes it as a dependency.
     */
    private val saveService = SaveService(
        context = mediaScanner,
        fileStorageManager = taskQueue,
        fileService = fileService,
        sourceReader = uriService,
        dialogs = dialogs,
        resizeProcessor = resizeProcessor,
        exifService = cacheCleaner,
        fileStorage = fileStorage,
        logger = logger
    )

    private val replaceService = ReplaceService(
        contextProvider = mediaScanner,
        readService = uriService,
        documentFileService = fileService,
        permissionsService = dialogs,
        mediaStoreService = fileStorage,
        logService = logger
    )

    private val renameService = DeleteService(
        contextProvider = mediaScanner,
        permissionsService = dialogs,
        readService = uriService,
        inputResolver = fileService,
        fileNameProvider = resizeProcessor,
        mediaStoreService = fileStorage,
        logService = logger
    )

    private val resizeService = ResizeController(
        permissionsService = dialogs,
        folderProvider = taskQueue,
        exifService = cacheCleaner,
        logService = logger,
        contextProvider = mediaScanner,
        readService = uriService,
        saveService = saveService,
        bitmapLoader = thumbnailCache,
        bitmapSaver = uriResolver,
        bitmapRotationService = progressTracker,
        fileNameProvider = resizeProcessor,
        mediaStoreService = fileStorage,
        settingsService = settingsService
    )

    private val exportService = ExportService(
        dialogs, taskQueue, cacheCleaner, logger,
        uriService, thumbnailCache, uriResolver, progressTracker, resizeProcessor, fileStorage
    )
    private val cropService = ServiceContainer(
        contextProvider = mediaScanner,
        documentFileService = fileService,
        readService = uriService,
        permissionsService = dialogs,
        fileNameProvider = resizeProcessor,
        exifService = cacheCleaner,
        mediaStoreService = fileStorage,
        logService = logger
    )

    /**
     * Every option has a default, so Builder(context).build() alone gives a working facade with a
     * 300 by 300 resolution and logs disabled.
     */
    class Builder(
        private var context: Context,
        private var logTag: String = "ImageResizeLib",
        private var logsEnabled: Boolean = false,
        private var outputFolderDefaultName: String = "ImageResizeLib",
        private var outputTmpFolderName: String = "ImageResizeLib",
        private var shouldCopyDateTakenExifInBatch: Boolean = false,
        private var shouldCopyDateTakenExifInSingle: Boolean = false,
        private var shouldCopyExif: Boolean = false,
        private var nameFormat: NameFormat = NameFormat(),
        private var minResolutionTo100Quality: Int = 300,
        private var resolution: Resolution = Resolution(300, 300),
        private var fileSizeResizeQuality: Int = 100,
        private var fileSizeMarginBytes: Long = 10L * sizeUnitBytes(),
        private var fileSizeOperationMaxCount: Int = 20,
        private var resolutionAndFileSizeOperationMaxCount: Int = 20,
        private var resolutionAndFileSizeMinQuality: Int = 1,
        private var readTimeoutForScanMediaStoreInSeconds: Long = 2L,
        private var enabledFasterSavingOnBatch: Boolean = false,
        private var enabledCheckSavePermission: Boolean = true
    ) {
        fun build(): ImageFacade {
            // outputFolderUri always starts as null here. A folder is chosen later through
            // setOutputFolder, setOutputFolderPath or applySettings.
            return ImageFacade(
                context, SettingsData(
                    logTag = logTag,
                    logsEnabled = logsEnabled,
                    outputFolderUri = null,
                    outputFolderDefaultName = outputFolderDefaultName,
                    outputTmpFolderName = outputTmpFolderName,
                    shouldCopyExif = shouldCopyExif,
                    shouldCopyDateTakenExifInBatch = shouldCopyDateTakenExifInBatch,
                    shouldCopyDateTakenExifInSingle = shouldCopyDateTakenExifInSingle,
                    nameFormat = nameFormat,
                    minResolutionTo100Quality = resolution,
                    maxPercentage = minResolutionTo100Quality,
                    fileSizeResizeQuality = fileSizeResizeQuality,
                    fileSizeMarginBytes = fileSizeMarginBytes,
                    fileSizeOperationMaxCount = fileSizeOperationMaxCount,
                    resolutionAndFileSizeOperationMaxCount = resolutionAndFileSizeOperationMaxCount,
                    resolutionAndFileSizeMinQuality = resolutionAndFileSizeMinQuality,
                    readTimeoutForScanMediaStoreInSeconds = readTimeoutForScanMediaStoreInSeconds,
                    enabledFasterSavingOnBatch = enabledFasterSavingOnBatch,
                    enabledCheckSavePermission = enabledCheckSavePermission
                )
            )
        }
    }

    /**
     * replay(1).autoConnect() subscribes to currentOptions once, when the first subscriber
     * arrives. Every later subscriber gets the latest emitted options instead of starting a new
     * upstream subscription.
     */
    private val currentOptions = settingsService.currentOptions()
        .replay(1)
        .autoConnect()

    fun replace(
        requests: List<ReplaceRequest>,
        shouldCopyExif: Boolean = false,
        sleep: Long = 100
    ): Observable<ResizeResponse> {
        // Each emitted response goes through grantPermissionsIfShould before it reaches the
        // subscriber. requests, shouldCopyExif and sleep are passed on unchanged.
        return replaceService.replace(requests, shouldCopyExif, sleep)
            .doOnNext(::grantPermissionsIfShould)
    }

    fun resize(request: ResizeRequest, type: CompressionSettings): Single<ResizeResponse> {
        val input = request.inputSource
        // A size of zero or below is treated as unknown and replaced with the size read from the
        // input URI. For example, size 0 becomes whatever readFileSize returns, while size 2048 is
        // kept. This read runs when resize is called, not when the Single is subscribed.
        val normalizedInput = if (input.size <= 0L) {
            input.copy(size = uriService.readFileSize(input.uri))
        } else input

        // copy keeps every other field of the request and only swaps in the normalized input
        // source.
        val normalizedRequest = request.copy(inputSource = normalizedInput)
        return resizeService.resize(normalizedRequest, type)
            .doOnSuccess(::grantPermissionsIfShould)
    }
    fun save(
        requests: List<ImageSource2>,
        shouldCopyExif: Boolean,
        sleep: Long
    ): Observable<ResizeResponse> {
        // As in replace, each response passes through grantPermissionsIfShould before reaching the
        // subscriber.
        return saveService.save(requests, shouldCopyExif, sleep).doOnNext(::grantPermissionsIfShould)
    }

    fun setOutputFolder(uri: Uri?, callback: ResultCallback?) {
        // The permission is persisted and granted before settingsService records the URI and
        // receives the callback.
        mediaScanner.persistUriPermission(uri)
        mediaScanner.grantUriPermissions(uri)
        settingsService.setOutputFolder(uri, callback)
    }

    fun setOutputFolderPath(path: String, callback: ResultCallback) {
        // The path is first looked up as a tree document, with true passed as findTreeDocument's
        // second argument. The code falls back to getFileFromPath only when that lookup yields no
        // document or no URI.
        val df = fileService.findTreeDocument(path, true)
        val uri = df?.uri

        val packageUri = if (uri == null) {
            // If the fallback throws, the error is logged and null is passed on to
            // setOutputFolder. The callback is therefore still handed to settingsService.
            try {
                fileService.getFileFromPath(path).uri
            } catch (ex: Exception) {
                logger.log("setOutputFolderPath error: $ex")
                null
            }
        }else {
            uri
        }

        setOutputFolder(
            packageUri,
            callback
        )
    }

    fun applySettings(
        outputFolderUri: String? = null,
        enabledLogs: Boolean? = null,
        outputFolderDefaultName: String? = null,
        outputTmpFolderName: String? = null,
        nameFormat: NameFormat? = null,
        resolution: Resolution? = null,
        minResolutionTo100Quality: Int? = null,
        fileSizeResizeQuality: Int? = null,
        fileSizeMarginBytes: Long? = null,
        fileSizeOperationMaxCount: Int? = null,
        shouldCopyExif: Boolean? = null,
        shouldCopyDateTakenExifInBatch: Boolean? = null,
        shouldCopyDateTakenExifInSingle: Boolean? = null,
        resolutionAndFileSizeOperationMaxCount: Int? = null,
        resolutionAndFileSizeMinQuality: Int? = null,
        readTimeoutForScanMediaStoreInSeconds: Long? = null,
        enabledFasterSavingOnBatch: Boolean? = null,
        enabledCheckSavePermission: Boolean? = null,
    ) {
        // Each argument left null keeps its current setting. Non-null ones are written one call at
        // a time in the order listed. For example, a call that sets both resolution and
        // minResolutionTo100Quality applies minResolutionTo100Quality first.
        outputFolderUri?.let { settingsService.setOutputFolderUri(it) }
        enabledLogs?.let { settingsService.setLogsEnabled(it) }
        outputFolderDefaultName?.let { settingsService.setOutputFolderDefaultName(it) }
        outputTmpFolderName?.let { settingsService.setOutputTmpFolderName(it) }
        nameFormat?.let { settingsService.setNameFormat(it) }
        minResolutionTo100Quality?.let { settingsService.setMinResolutionTo100Quality(it) }
        resolution?.let { settingsService.setResolution(it) }
        fileSizeResizeQuality?.let { settingsService.setFileSizeResizeQuality(it) }
        fileSizeMarginBytes?.let { settingsService.setFileSizeMarginBytes(it) }
        fileSizeOperationMaxCount?.let { settingsService.setFileSizeOperationMaxCount(it) }
        shouldCopyExif?.let { settingsService.setShouldCopyExif(it) }
        shouldCopyDateTakenExifInBatch?.let { settingsService.setShouldCopyDateTakenExifInBatch(it) }
        shouldCopyDateTakenExifInSingle?.let { settingsService.setShouldCopyDateTakenExifInSingle(it) }
        resolutionAndFileSizeOperationMaxCount?.let { settingsService.setResolutionAndFileSizeOperationMaxCount(it) }
        resolutionAndFileSizeMinQuality?.let { settingsService.setResolutionAndFileSizeMinQuality(it) }
        readTimeoutForScanMediaStoreInSeconds?.let { settingsService.setReadTimeoutForScanMediaStoreInSeconds(it) }
        enabledFasterSavingOnBatch?.let { settingsService.setEnabledFasterSavingOnBatch(it) }
        enabledCheckSavePermission?.let { settingsService.setEnabledCheckSavePermission(it) }
    }

    /**
     * Clear the folder content asynchronously.
     * @param folderPath The path to the folder to clear.
     */
    fun clearFolderAsync(folderPath: String? = null): Completable {
        // Completable.create defers the work until subscription. An exception thrown inside the
        // block, such as from getFilesSubdir, ends the Completable with an error.
        return Completable.create { emitter ->
            val folder = taskQueue.getFilesSubdir(folderPath).takeIf { it.exists() }
            // A missing folder is not an error: the Completable just completes.
            if (folder != null) {
                // listFiles returns null when the folder cannot be listed, and the ?. then skips
                // deletion. Only direct children are removed. File.delete returns false instead of
                // throwing for a non-empty subdirectory, and that result is ignored.
                val children = folder.listFiles()
                children?.forEach {
                    try {
                        it.delete()
                    } catch (ex: Exception) {
                        logger.log(ex.toString())
                    }
                }
            }
            // Completion is signalled whether or not every child was deleted.
            emitter.onComplete()
        }
    }

    fun createOpenTreeIntent(
        showAdvanced: Boolean = true,
        initialUri: Uri? = null
    ): Intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).apply {
        // EXTRA_INITIAL_URI is added only on Android O (API 26) and later, and only when a URI is
        // given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && initialUri != null) {
            putExtra(DocumentsContract.EXTRA_INITIAL_URI, initialUri)
        }
        if (showAdvanced) {
            // The same show-advanced flag is set under two key names.
            putExtra("android.content.extra.SHOW_ADVANCED", true)
            putExtra("android.provider.extra.SHOW_ADVANCED", true)
        }
    }

    /**
     * Show the folder dialog.
     * @param context The context to show the dialog in.
     * @param newFolder The new folder name.
     * @param cancel The cancel callback.
     * @param onNext The next callback.
     * @return The dialog.
     */
    fun showFolderDialog(
        context: Context,
        newFolder: String? = null,
        lastCallback: Boolean = false,
        cancel: (() -> Unit)? = null,
        onNext: (() -> Unit)
    ): androidx.appcompat.app.AlertDialog {
        // Returns the dialog built by createNoPermissionDialog, with all arguments, lastCallback
        // included, forwarded unchanged.
        return dialogs.createNoPermissionDialog(context, newFolder, lastCallback, cancel, onNext)
    }

    fun showOptionsDialog(
        context: Context,
        isFullVersion: Boolean = false,
        updateQuality: Boolean = false,
        updateInfo: Boolean = false,
        onNext: (() -> Unit)
    ): androidx.appcompat.app.AlertDialog {
        // Returns the dialog built by createPermissionDialog, with the arguments passed in the
        // same order.
        return dialogs.createPermissionDialog(context, isFullVersion, updateQuality, updateInfo, onNext)
    }

    /**
     * Hands the sources to the ImageDeleter's delete and returns its result as is.
     */
    fun processSources(inputSources: List<ImageSource2>) =
        sourceService.delete(inputSources)

    /**
     * Returns the array produced by dialogs.getMissingPermissions.
     */
    fun getSupportedFormats(): Array<String> =
        dialogs.getMissingPermissions()

    /**
     * Returns the folder that taskQueue reports as selected, typed as the aliased OutputFolder.
     */
    fun getCurrentSettings(): FolderSource =
        taskQueue.getSelectedFolder()

    fun checkPermissions(): Boolean =
        dialogs.hasStoragePermissions()

    fun tryDeleteSources(sources: List<ImageSource2>): Boolean =
        try {
            // The result is true whenever requestDeleteAccess returns without throwing and false
            // on any Exception. So true only means the request was made.
            dialogs.requestDeleteAccess(sources)
            true
        } catch (ex: Exception) {
            false
        }

    /**
     * Handle the folder pick result.
     * @param resultCode The result code.
     * @param data The result data.
     */
    fun handleFolderPick(
        resultCode: Int,
        data: Intent?
    ): Boolean {
        // Returns true only for RESULT_OK with a non-null data URI. For example, a cancelled pick
        // returns false and touches no permissions. The picked URI is granted and persisted but is
        // not stored as the output folder here.
        return if (resultCode == Activity.RESULT_OK) {
            val uri = data?.data
            if (uri != null) {
                mediaScanner.grantUriPermissions(uri)
                mediaScanner.persistUriPermission(uri)
                true
            } else false
        } else false
    }

    fun loadUri(uri: Uri) =
        RxJavaBridge.toV2Single(uriService.readOne(uri))

    fun loadUris(uriList: List<Uri>) =
        RxJavaBridge.toV2Single(uriService.readSources(uriList))

    /**
     * readWhenPermitted is bridged the same way as loadUri.
     */
    fun loadAll() =
        RxJavaBridge.toV2Single(uriService.readWhenPermitted())

    fun rename(
        request: RenameRequest
    ): Single<ResizeResponse> = renameService.renameOne(request).doOnSuccess(::grantPermissionsIfShould)

    private fun grantPermissionsIfShould(response: ResizeResponse) {
        // A response without an imageSource is left alone. Otherwise the URI is persisted first
        // and then granted, the same order setOutputFolder uses.
        response.imageSource?.let {
            mediaScanner.persistUriPermission(it.uri)
            mediaScanner.grantUriPermissions(it.uri)
        }
    }
}
