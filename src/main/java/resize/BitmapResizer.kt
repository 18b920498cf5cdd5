/*
 * Shrinks an image to fit a requested byte size and, optionally, a requested resolution,
 * re-encoding until the output is small enough. resize either copies an input that already fits or
 * builds a chain that resizes the source, saves it and runs runResize, which picks a JPEG quality
 * with computeJpegQuality and fails with TooLargeFileSize while the file is still too big.
 * retryWhen catches that error, stores its size and quality in lastAttempt, counts the attempt and
 * resubscribes, so the next pass starts from the updated lastAttempt. calculateTargetResolution
 * overrides the base hook that supplies the target dimensions.
 */
package resize

import android.graphics.Bitmap
import androidx.core.graphics.BitmapCompat
import app.banners.ui.SaveService
import app.bitmap.BitmapLoader
import app.bitmap.BitmapRotationService
import app.bitmap.BitmapSaver
import app.compression.CompressionOptions
import app.compression.CompressionSettings.ResolutionAndFileSize
import app.compression.ImageEffect
import app.compression.ResizeLast
import app.compression.ResizeRequest
import app.compression.ResizeResultBitmap
import app.storage.permission.ContextProvider
import app.exif.ExifService
import app.rename.FileNameProvider
import app.file.read.ImageSourceReader
import app.log.LogService
import app.media.ImageSource2
import app.media.OutputFile
import app.media.Resolution
import app.output.Response as ResizeResponse
import app.media.store.MediaStoreScanner
import app.settings.SettingsService
import com.welvavio.lib.exception.ResizeException
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.concurrent.atomic.AtomicInteger

/**
 * All collaborators are handed straight to BaseImageProcessor; this class declares no fields of
 * its own.
 */
class BitmapResizer(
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
) : BaseImageProcessor(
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
) {

    // Calculate target resolution from requested dimensions
    override fun calculateTargetResolution(
        inputSource: ImageSource2,
        type: CompressionOptions,
        lastResize: ResizeLast?
    ): Resolution {
        var outWidth: Int
        var outHeight: Int

        // The cast throws ClassCastException for any other CompressionOptions subtype, so callers
        // must pass ResolutionAndFileSize.
        val cfg = type as ResolutionAndFileSize
        val inputRes = inputSource.resolution

        val reqW = cfg.width
        val reqH = cfg.height

        // The resolution changes only when both dimensions are given; if either is null the input
        // resolution is kept unchanged.
        if (reqW != null && reqH != null) {
            val target = resolveOrientedResolution(reqW, reqH, inputSource)
            outWidth = target.width
            outHeight = target.height

            // With the Identity fit mode, the oriented target goes through keepAspectRatio against
            // the input resolution before it is used.
            if (cfg.fitMode == ImageEffect.Identity) {
                val adjusted = keepAspectRatio(
                    width = outWidth,
                    height = outHeight,
                    inputResolution = inputRes
                )
                outWidth = adjusted.width
                outHeight = adjusted.height
            }

            logService.log("Prepare RESOLUTION success! " +
                        "| requestFileSize: ${logService.formatFileSize(cfg.fileSizeBytes)} " +
                        "| requestResolution: $reqW x $reqH " +
                        "| outputResolution: ($outWidth x $outHeight)")
        } else {
            outWidth = inputRes.width
            outHeight = inputRes.height
        }

        return Resolution(width = outWidth, height = outHeight)
    }

    // Re-encodes the image, retrying with the last attempt's size and quality while the output is too large
    fun resize(
        request: ResizeRequest,
        type: ResolutionAndFileSize,
        isThumbnail: Boolean
    ): Single<ResizeResponse> {
        val input = request.inputSource

        // An input already at or under the byte limit, with either no requested resolution or one
        // whose compareArea against the input is 0, is copied instead of re-encoded.
        if (getInputSize(input) <= type.fileSizeBytes &&
            (!type.hasResolution || matchesResolution(type, input.resolution))
        ) {
            return copyAndSave(request, type)
        }

        // Both values are shared across retries: iterations counts TooLargeFileSize failures and
        // is passed on as the attempt number, and lastAttempt holds the previous attempt's size
        // and quality.
        val iterations = AtomicInteger()
        var lastAttempt: ResizeLast? = null

        // Single.just followed by flatMap defers resizeSource until subscription, so each
        // resubscription from retryWhen reads the current lastAttempt.
        val compressAndSave = Single.just(type)
            .flatMap { cfg ->
                resizeSource(input, cfg, lastAttempt)
            }
            .flatMap { resultBitmap ->
                saveResult(request, resultBitmap, true)
                    .flatMap { resizeOutput ->
                        createResizeTask(
                            inputSource = input,
                            request = type,
                            resultBitmap = resizeOutput.resizeResultBitmap,
                            outputFile = resizeOutput.outputFile,
                            retries = iterations.get(),
                            isThumbnail = isThumbnail,
                            resolution = resultBitmap.lastResizeResolutionOOM,
                            lastResize = lastAttempt
                        )
                    }
            }
            .retryWhen { errors ->
                errors.flatMap { e ->
                    if (e is ResizeException.TooLargeFileSize) {
                        // The failed attempt's size and quality are recorded so computeJpegQuality
                        // can step down from them; emitting any item resubscribes the whole chain
                        // above.
                        val last = ResizeLast(fileSize = e.fileSize, quality = e.quality, error = e)
                        lastAttempt = last
                        iterations.getAndIncrement()
                        Flowable.just<Any>(request)
                    } else {
                        // Any other error ends the chain. retryWhen sets no limit itself;
                        // runResize stops raising TooLargeFileSize once attempt reaches
                        // maxRetries.
                        Flowable.error<Any>(e)
                    }
                }
            }
            .compose { upstream ->
                upstream.processOutputSource(input, type)
            }
            .flatMap { response ->
               loadResponseSource(input, type, response).doOnSuccess { res->
                    if (type.autoSave) {
                        // With autoSave on, the listener receives the output file name, but only
                        // when it is neither null nor empty.
                        val fileName = res.output?.filename
                        if (!fileName.isNullOrEmpty()) {
                            listener?.invoke(fileName)
                        }
                    }
                }
            }

        return compressAndSave
    }

    /**
     * Uses the source's recorded size, then the size read by uri, and, if that is still zero or
     * negative and a bitmap is given, a tenth of its allocation, so 48,000,000 allocated bytes
     * give 4,800,000.
     */
    private fun getInputSize(inputSource: ImageSource2, inputBitmap: Bitmap? = null): Long {
        var fileSize = inputSource.size
        if (fileSize <= 0L) {
            fileSize = readService.readFileSize(inputSource.uri)
        }
        return if (fileSize <= 0L && inputBitmap != null) BitmapCompat.getAllocationByteCount(inputBitmap) / 10L else fileSize
    }

    // Estimate compression based on previous attempts
    private fun computeJpegQuality(
        request: ResolutionAndFileSize,
        fileSize: Long,
        lastResize: ResizeLast?
    ): Int {
        val lastSize = lastResize?.fileSize
        val prevQuality = lastResize?.quality

        if (lastSize != null && prevQuality != null) {
            // With a 1,000,000-byte target: a last size of 2,500,000 at quality 80 gives 70;
            // 1,500,000 at quality 40 gives 35, since 1,500,000/1.2 = 1,250,000; 1,100,000 at
            // quality 40 falls through to the single step below.
            if (lastSize / 2 > request.fileSizeBytes && prevQuality > 50) {
                return prevQuality - 10
            } else if (lastSize / 1.2 > request.fileSizeBytes) {
                if (prevQuality > 30) {
                    return prevQuality - 5
                } else if (prevQuality > 20) {
                    return prevQuality - 3
                }
            }
            // Small overshoots lower the quality by one, but never below minQuality. At the floor
            // the same quality comes back, and runResize treats it as a duplicate if the size also
            // repeats.
            val lowerQuality = prevQuality - 1
            if (lowerQuality >= settingsService.minQuality) {
                return lowerQuality
            }
            return prevQuality
        }

        // On the first attempt the quality is defaultQuality when the input is larger than the
        // target, otherwise 100.
        return if (request.fileSizeBytes < fileSize) settingsService.defaultQuality else 100
    }

    private fun matchesResolution(request: ResolutionAndFileSize, resolution: Resolution): Boolean {
        return request.width != null && request.height != null &&
                Resolution(width = request.width, height = request.height).compareArea(resolution) == 0
    }

    private fun createResizeTask(
        inputSource: ImageSource2,
        request: ResolutionAndFileSize,
        resultBitmap: ResizeResultBitmap,
        outputFile: OutputFile,
        retries: Int,
        isThumbnail: Boolean,
        resolution: Resolution?,
        lastResize: ResizeLast?
    ): Single<OutputFile> {
        // Single.create runs runResize on each subscription, and every path in runResize ends by
        // calling either onSuccess or onError.
        return Single.create { emitter: SingleEmitter<OutputFile> ->
            runResize(
                inputSource = inputSource, request = request, resultBitmap = resultBitmap, outputFile = outputFile,
                lastResize = lastResize, attempt = retries, emitter = emitter,
                isThumbnail = isThumbnail,
                fallBackResolution = resolution
            )
        }
    }

    // Saves the bitmap, fails with TooLargeFileSize while the output is still too large, and recycles the bitmaps
    private fun runResize(
        inputSource: ImageSource2,
        resultBitmap: ResizeResultBitmap,
        request: ResolutionAndFileSize,
        lastResize: ResizeLast?,
        outputFile: OutputFile,
        attempt: Int,
        isThumbnail: Boolean,
        fallBackResolution: Resolution?,
        emitter: SingleEmitter<OutputFile>
    ) {
        try {
            val fileSize = getInputSize(inputSource, resultBitmap.bitmapToResize)

            var quality = computeJpegQuality(request, fileSize, lastResize)

            // shouldStay keeps the previous attempt's quality in place of the computed one.
            if (lastResize?.quality != null && lastResize.shouldStay)
                quality = lastResize.quality

            saveBitmap(inputSource, quality, resultBitmap.bitmapToResize, resultBitmap.bitmapResized, outputFile.docFile, isThumbnail)

            logService.log("Save BITMAP success! | requestFileSize: ${logService.formatFileSize(request.fileSizeBytes)} | quality: $quality | outputFileSize: ${logService.formatFileSize(outputFile.docFile.length())}")

            val newSize = outputFile.docFile.length()
            val fallBack = Resolution(width = resultBitmap.resultWidth, height = resultBitmap.resultHeight)

            // The same size at the same quality as last time means another pass would change
            // nothing, so the current file is accepted.
            val isDuplicate = lastResize?.fileSize == newSize && lastResize?.quality == quality

            // A retry happens only while attempts remain and the file exceeds the target by more
            // than maxSizeDelta. For example, with a target of 500,000 and a new size of 520,000,
            // it retries only if 20,000 exceeds maxSizeDelta; otherwise the slightly large file is
            // accepted.
            if (!isDuplicate &&
                (fallBackResolution == null || newSize >= request.fileSizeBytes) &&
                attempt < settingsService.maxRetries &&
                newSize > request.fileSizeBytes &&
                newSize - request.fileSizeBytes > settingsService.maxSizeDelta) {
                //clean up tmp file
                outputFile.docFile.delete()
                // The exception carries the size, the result resolution and the quality, which
                // retryWhen turns into lastAttempt.
                emitter.onError(ResizeException.TooLargeFileSize(
                    newSize, fallBack, quality, "New file size is too large"
                ))
                return
            }

            emitter.onSuccess(outputFile)
        } catch (error: Exception) {
            // Other failures delete the partial output and pass the error on, and retryWhen does
            // not retry them.
            logService.logError(error.toString())
            // clean up tmp file
            outputFile.docFile.delete()
            emitter.onError(error)
        } finally {
            // Both bitmaps are recycled on every outcome, so neither may be used afterwards, and
            // each retry gets fresh bitmaps from resizeSource.
            resultBitmap.bitmapToResize.recycle()
            resultBitmap.bitmapResized.recycle()
        }
    }
}
