/*
 * Resizes and saves image sources, with subclasses supplying only the target resolution through
 * calculateTargetResolution. The usual path is: resizeSource runs decodeAndResize, which decodes
 * the source with a sample size, scales or fits it and retries on OutOfMemoryError; saveResult
 * creates the output document; saveBitmap writes the pixels and EXIF and refreshes the media
 * store; processOutputSource reads the written file back into a ResizeResponse. copyAndSave skips
 * decoding and writes the source unchanged at its own resolution. Bitmaps are recycled on every
 * failure path and after saving, so callers must not touch them once saveResult fails or
 * saveBitmap returns.
 */
package resize

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.documentfile.provider.DocumentFile
import app.banners.ui.SaveService
import app.bitmap.BitmapBlur
import app.bitmap.BitmapLoader
import app.bitmap.BitmapRotationService
import app.bitmap.BitmapSaver
import app.compression.CompressionOptions
import app.compression.CompressionSettings
import app.compression.ImageEffect
import app.compression.ResizeLast
import app.compression.ResizeOutput
import app.compression.ResizeRequest
import app.compression.ResizeResultBitmap
import app.exif.ExifService
import app.file.read.ImageSourceReader
import app.log.LogService
import app.media.ImageSource2 as ImageSource
import app.media.OutputFile
import app.media.Resolution
import app.output.Response as ResizeResponse
import app.media.store.MediaStoreScanner
import app.rename.FileNameProvider
import app.save.SaveRequest
import app.settings.SettingsService
import app.storage.permission.ContextProvider
import app.storage2.DisplayNames
import app.storage2.DocumentFileUtils
import com.welvavio.lib.exception.ResizeException
import com.welvavio.lib.exception.SaveException
import io.reactivex.Single
import kotlin.math.roundToInt

/**
 * Holds no resize state of its own apart from listener; every step gets its input as arguments and
 * reaches storage, naming, EXIF, media store and logging only through the injected services.
 */
abstract class BaseImageProcessor(
    private val contextProvider: ContextProvider,
    protected val readService: ImageSourceReader,
    private val saveService: SaveService,
    private val bitmapLoader: BitmapLoader,
    private val bitmapSaver: BitmapSaver,
    private val bitmapRotationService: BitmapRotationService,
    private val fileNameProvider: FileNameProvider,
    private val exifService: ExifService,
    protected val mediaStoreService: MediaStoreScanner,
    protected val settingsService: SettingsService,
    protected val logService: LogService,
) {
    /**
     * Called only from processOutputSource, with the output document's file name, when a
     * Percentage or Resolution resize is auto-saved and that name is not empty.
     */
    var listener: ((String) -> Unit)? = null

    /**
     * decodeAndResize calls this only when there is no shrunken out-of-memory size to retry and
     * lastResizeResult is not marked to stay; the result may still be reduced by the 20000 px cap.
     */
    protected abstract fun calculateTargetResolution(
        inputSource: ImageSource,
        type: CompressionOptions,
        lastResizeResult: ResizeLast?
    ): Resolution

    protected open fun resolveQuality(
        type: CompressionOptions,
        resolution: Resolution
    ): Int = when {
        // Quality is forced to 100 in three cases. A percentage above 100 upscales. A Resolution
        // request wider or taller than the computed resolution triggers the second case, for
        // example a 3000 px wide request that became 2000 px. The third case is a result at or
        // below the settings' minimum on either side. Otherwise the user's quality is used.
        type is CompressionSettings.Percentage && type.percentage > 100 -> 100
        type is CompressionSettings.Resolution && (type.width > resolution.width || type.height > resolution.height) -> 100
        resolution.width <= settingsService.minResolution.width || resolution.height <= settingsService.minResolution.height -> 100
        else -> type.quality
    }

    protected fun resolveOrientedResolution(
        width: Int,
        height: Int,
        inputSource: ImageSource
    ): Resolution {
        val orientationMatches = !inputSource.resolution.isValid
            || width > height &&
            inputSource.resolution.width > inputSource.resolution.height
            || height > width &&
            inputSource.resolution.height > inputSource.resolution.width
            || width == height ||
            inputSource.resolution.width == inputSource.resolution.height

        return if (orientationMatches) {
            Resolution(width, height)
        } else {
            Resolution(height, width)
        }
    }

    // Shrinks the side that would otherwise distort the input's aspect ratio.
    protected fun keepAspectRatio(width: Int, height: Int, inputResolution: Resolution): Resolution {
        // A square request is treated as a bounding box on the longer side. For a 4000x3000 input,
        // 1000x1000 gives 1000x750. The 1 px tolerance below absorbs rounding so near-exact
        // requests are returned unchanged.
        if (width == height) {
            return calculateResolution(
                size = width,
                width = inputResolution.width,
                height = inputResolution.height
            )
        }
        val scaledWidth = calculateWidth(inputResolution.width, inputResolution.height, height)
        // The width is replaced only when it is clearly too wide. For a 4000x3000 input and a
        // 1200x600 request, the scaled width is 800, so the result is 800x600.
        if (width - scaledWidth > 1) {
            return Resolution(scaledWidth, height)
        }
        val scaledHeight = calculateHeight(inputResolution.width, inputResolution.height, width)
        // A request of 800x900 falls through the width check, because the scaled width 1200 is
        // larger than 800. Its scaled height is 600, so the result is 800x600, which fits inside
        // the request.
        if (height - scaledHeight > 1) {
            return Resolution(width, scaledHeight)
        }
        return Resolution(width, height)
    }

    // The longer side becomes [size], the other one keeps the aspect ratio.
    private fun calculateResolution(size: Int, width: Int, height: Int): Resolution {
        // A square input always gives a square result, whatever its size.
        if (width == height) {
            return Resolution(size, size)
        }
        return if (width > height) {
            Resolution(size, calculateHeight(width, height, size))
        } else {
            Resolution(calculateWidth(width, height, size), size)
        }
    }

    /**
     * Rounds to the nearest pixel: 3000/4000*1000 gives exactly 750, and 3000/4000*333 gives
     * 249.75, which rounds to 250.
     */
    private fun calculateHeight(width: Int, height: Int, newWidth: Int): Int =
        (height.toFloat() / width * newWidth).roundToInt()

    private fun calculateWidth(width: Int, height: Int, newHeight: Int): Int =
        (width.toFloat() / height * newHeight).roundToInt()

    protected fun logSuccess(type: CompressionOptions, response: ResizeResponse) {
        logService.info("Resize SUCCESS by $type! | response: $response")
    }

    protected fun logFailure(type: CompressionOptions, message: String) {
        logService.error("Resize FAILED by $type! | exception: $message")
    }

    protected fun resizeSource(
        inputSource: ImageSource,
        type: CompressionOptions,
        lastResizeResult: ResizeLast? = null
    ): Single<ResizeResultBitmap> {
        lateinit var resizeResultBitmap: ResizeResultBitmap

        return Single.create { emitter ->
            try {
                // The decode runs synchronously inside the emitter callback. Any exception,
                // including the ResizeException types thrown by decodeAndResize, is logged and
                // handed to emitter.b instead of escaping.
                resizeResultBitmap = decodeAndResize(inputSource, type, lastResizeResult)
                emitter.onSuccess(resizeResultBitmap)
            } catch (e: Exception) {
                logService.error(e.toString())
                emitter.onError(e)
            }
        }
    }

    protected fun loadResponseSource(
        inputSource: ImageSource,
        type: CompressionOptions,
        response: ResizeResponse
    ): Single<ResizeResponse> = if (response.output != null && type.isAutoSave) {
        // The auto-save path saves the written output again through saveService, reading it from
        // the media store. The returned response's input is then set back to the original
        // inputSource through copy.
        saveService.saveSingle(
            request = SaveRequest(input = response.output),
            isReadFromMediaStore = true
        )
            .map { it.copy(input = inputSource) }
    } else {
        // With no output, or without auto-save, the response is passed on as it is.
        Single.just(response)
    }

    protected fun copyAndSave(
        resizeRequest: ResizeRequest,
        type: CompressionOptions
    ): Single<ResizeResponse> {
        // Kept outside the callback so both catch blocks can delete a document that was created
        // before the failure.
        var copyOutputFile: OutputFile? = null
        return Single.create<OutputFile> { emitter ->
            try {
                // The copy keeps the source's own width and height. It goes to a temporary
                // location unless the options auto-save.
                copyOutputFile = createOutputFile(
                    resizeRequest,
                    width = resizeRequest.inputSource.resolution.width,
                    height = resizeRequest.inputSource.resolution.height,
                    isTemp = !type.isAutoSave
                )

                // Copied into a local value because Kotlin cannot smart-cast a var that a lambda
                // captures and assigns.
                val currentCopyOutputFile = copyOutputFile
                if (currentCopyOutputFile != null) {
                    emitter.onSuccess(
                        saveService.writeOutputFile(resizeRequest.inputSource, currentCopyOutputFile)
                    )
                } else {
                    emitter.onError(ResizeException.Unknown("OutputFile is null"))
                }
            } catch (e: SaveException) {
                // A SaveException is reported as ResizeException.UnableToSave after the
                // half-written document is removed. Other exceptions are passed on unchanged after
                // the same cleanup.
                copyOutputFile?.docFile?.delete()
                emitter.onError(ResizeException.UnableToSave(e.message))
            } catch (e: Exception) {
                copyOutputFile?.docFile?.delete()
                emitter.onError(e)
            }
        }.compose {
            // The written OutputFile then goes through the same read-back and response building as
            // a resized file.
            it.processOutputSource(resizeRequest.inputSource, type)
        }
    }

    protected fun Single<OutputFile>.processOutputSource(
        inputSource: ImageSource,
        type: CompressionOptions
    ): Single<ResizeResponse> {
        // Records the output so that the error branch can still report its folder's
        // defaultFolderRestore, even when a later step fails.
        var outputFileResult: OutputFile? = null

        // The steps run in order: notify the listener, remember the output, re-read the document
        // through the media store, wrap it in a ResizeResponse, then log success or failure.
        return this
            .doOnSuccess { output ->
                if (type is CompressionSettings.Percentage || type is CompressionSettings.Resolution) {
                    if (type.isAutoSave) {
                        val fileName = output.docFile.name
                        // Only auto-saved Percentage and Resolution resizes report the file name.
                        // Other option types and temporary outputs never call listener.
                        if (!fileName.isNullOrEmpty()) listener?.invoke(fileName)
                    }
                }
            }
            .doOnSuccess { outputFileResult = it }
            .flatMap { DocumentFileUtils.readFromMediaStore(it.docFile, mediaStoreService, readService) }
            .map { output ->
                ResizeResponse(
                    input = inputSource,
                    output = output,
                    defaultFolderRestore = outputFileResult?.outputFolder?.defaultFolderRestore
                )
            }
            .doOnSuccess { logSuccess(type, it) }
            .doOnError { logFailure(type, it.toString()) }
            .onErrorResumeNext { e ->
                if (e is SaveException.CanNotCreateNewFile) {
                    // SaveException.CanNotCreateNewFile is the only error kept as an error here,
                    // passed to Single.i.
                    Single.error(e)
                } else {
                    // Every other failure becomes a ResizeResponse that carries the exception, so
                    // a failed item still yields a response with its input.
                    Single.just(
                        ResizeResponse(
                            input = inputSource,
                            exception = e as Exception,
                            defaultFolderRestore = outputFileResult?.outputFolder?.defaultFolderRestore
                        )
                    )
                }
            }
    }

    @Throws(ResizeException.OutOfMemory::class, ResizeException.Unknown::class)
    protected fun decodeAndResize(
        inputSource: ImageSource,
        type: CompressionOptions,
        lastResizeResult: ResizeLast?
    ): ResizeResultBitmap {
        // Set only after an OutOfMemoryError on attempt 5 or later. It then holds the size that
        // failed, so the next attempt starts 5% smaller than that size.
        var oomResolution: Resolution? = null
        var lastWidth = -1
        var lastHeight = -1

        for (attempt in 1..MAX_RESIZE_ATTEMPTS) {
            var bitmapToResize: Bitmap? = null
            var bitmapResized: Bitmap? = null
            try {
                // Attempts 1 to 5 use sample factors 1 to 5; attempts 6 to 10 stay at 5 and shrink
                // the target size instead.
                val sampleFactor = attempt.coerceAtMost(5)
                val currentOomResolution = oomResolution
                // A previous result marked isShouldStay fixes the target and skips
                // calculateTargetResolution.
                var target = if (lastResizeResult?.shouldStay == true) {
                    lastResizeResult.resolution
                } else {
                    null
                }

                when {
                    // A failed size of 4000x3000 makes the next attempt use 3800x2850. If that
                    // also fails, the recorded size becomes 3800x2850 and the following attempt
                    // drops to 3610x2707.
                    currentOomResolution != null -> {
                        lastWidth = (currentOomResolution.width * 0.95).toInt()
                        lastHeight = (currentOomResolution.height * 0.95).toInt()
                    }

                    target != null -> {
                        lastWidth = target.width
                        lastHeight = target.height
                    }

                    else -> {
                        target = calculateTargetResolution(
                            inputSource = inputSource,
                            type = type,
                            lastResizeResult = lastResizeResult
                        )
                        lastWidth = target.width
                        lastHeight = target.height
                    }
                }

                // Both sides shrink together by 5% until neither exceeds 20000 px. For example,
                // 25000x10000 passes through 23750x9500, 22562x9025, 21433x8573 and 20361x8144
                // before stopping at 19342x7736.
                while (lastWidth > MAX_SAFE_RESOLUTION_PX || lastHeight > MAX_SAFE_RESOLUTION_PX) {
                    lastWidth = (lastWidth * 0.95).toInt()
                    lastHeight = (lastHeight * 0.95).toInt()
                }

                // The decoded bitmap is usually larger than lastWidth x lastHeight, because the
                // sample size only divides by powers of two; the scaling below produces the final
                // size.
                bitmapToResize = decodeBitmap(inputSource, lastWidth, lastHeight, sampleFactor)
                // Resolution and ResolutionAndFileSize follow their fit mode. Every other option
                // type is stretched to exactly lastWidth x lastHeight.
                bitmapResized = when (type) {
                    is CompressionSettings.Resolution ->
                        applyScaleMode(
                            bitmap = bitmapToResize,
                            effect = type.fitMode,
                            resolution = Resolution(lastWidth, lastHeight)
                        )

                    is CompressionSettings.ResolutionAndFileSize ->
                        applyScaleMode(
                            bitmap = bitmapToResize,
                            effect = type.fitMode,
                            resolution = Resolution(lastWidth, lastHeight)
                        )

                    else -> scaleBitmap(
                        bitmap = bitmapToResize,
                        width = lastWidth,
                        height = lastHeight
                    )
                }

                // oomResolution is returned so the caller can tell that the result was reduced
                // after memory failures.
                return ResizeResultBitmap(
                    bitmapToResize = bitmapToResize,
                    bitmapResized = bitmapResized,
                    resultWidth = lastWidth,
                    resultHeight = lastHeight,
                    lastResizeResolutionOOM = oomResolution
                )
            } catch (oom: OutOfMemoryError) {
                bitmapToResize?.recycle()
                bitmapResized?.recycle()
                // Before attempt 5 the same target is retried with a larger sample size. From
                // attempt 5 on, the size that failed is recorded so the size itself shrinks.
                if (attempt >= MAX_MEMORY_RETRY_ATTEMPTS) {
                    oomResolution = Resolution(lastWidth, lastHeight)
                }
            } catch (e: Exception) {
                // Any other failure, including one from calculateTargetResolution or the decoder,
                // ends the loop at once as ResizeException.Unknown.
                bitmapToResize?.recycle()
                bitmapResized?.recycle()
                throw ResizeException.Unknown(e.message, e)
            }
        }

        // Reached only when all 10 attempts ended in OutOfMemoryError.
        throw ResizeException.OutOfMemory("$MAX_RESIZE_ATTEMPTS attempts were not enough")
    }

    private fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    private fun applyScaleMode(
        bitmap: Bitmap,
        effect: ImageEffect,
        resolution: Resolution
    ): Bitmap {
        // Actual pixel size of the decoded bitmap, which can differ from the request after
        // sampling and rotation.
        val bitmapResolution = Resolution(bitmap.width, bitmap.height)
        val target = when (effect) {
            // Flag scales straight to the requested resolution. Marker asks nearestTo with
            // isBigger = false, and the remaining effects use nearestTo's default.
            ImageEffect.Flag -> resolution
            ImageEffect.Marker -> resolution.nearestTo(bitmapResolution, preferSmaller = false)
            else -> resolution.nearestTo(bitmapResolution)
        }

        val scaled = BitmapBlur.scaleToResolution(bitmap, target)
        // The effects draw, blur or color the scaled bitmap into the full requested resolution.
        // Identity and Flag return the scaled bitmap as it is.
        return when (effect) {
            ImageEffect.Identity,
            ImageEffect.Flag -> scaled

            ImageEffect.Marker -> BitmapBlur.drawToResolution(scaled, resolution)
            is ImageEffect.Blur -> BitmapBlur.blurToResolution(scaled, resolution, effect.radius)
            is ImageEffect.Background -> BitmapBlur.colorToResolution(scaled, resolution, effect.color)
        }
    }

    @Suppress("DEPRECATION")
    private fun decodeBitmap(
        inputSource: ImageSource,
        width: Int,
        height: Int,
        sampleFactor: Int
    ): Bitmap {
        val uri = inputSource.uri
        val options = BitmapFactory.Options().apply {
            val baseSampleSize = calculateSampleSize(
                inWidth = inputSource.resolution.width,
                inHeight = inputSource.resolution.height,
                reqWidth = width,
                reqHeight = height
            )
            // Each further attempt moves one step up the list; past its end the largest size is used.
            val sampleSizes = listOf(1, 2, 4, 8, 16)
            // Example: a base sample size of 4 on attempt 3 gives index 2 + 2 = 4, which is 16. On
            // attempt 4 the index 5 is past the end, so 16 is used again.
            val index = sampleSizes.indexOf(baseSampleSize) + (sampleFactor - 1)
            inSampleSize = sampleSizes.getOrElse(index) { sampleSizes.last() }
            // ARGB_8888 uses 4 bytes per pixel, so a 4000x3000 decode needs about 48 MB; this is
            // what the retries in decodeAndResize guard against.
            inPreferredConfig = Bitmap.Config.ARGB_8888
        }

        val bitmap = bitmapLoader.decodeBitmap(
            uri = uri,
            opts = options
        )

        // Rotation is applied after decoding, so the bitmap's width and height may be swapped
        // relative to the sampled decode.
        return bitmapRotationService.rotateIfNeeded(inputSource, bitmap)
    }

    /**
     * Finds the largest power of two that keeps both halved sides at or above the request. For a
     * 4000x3000 input and a 1000x750 request, the halves 2000x1500 allow 2, then 4; at 8 the width
     * would be 500, so the result is 4.
     */
    private fun calculateSampleSize(inWidth: Int, inHeight: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        // A request as large as the input, or larger, keeps a sample size of 1.
        if (inHeight > reqHeight || inWidth > reqWidth) {
            val halfHeight = inHeight / 2
            val halfWidth = inWidth / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    protected fun saveResult(
        resizeRequest: ResizeRequest,
        resizeResultBitmap: ResizeResultBitmap,
        isTemp: Boolean
    ): Single<ResizeOutput> {
        var outputFile: OutputFile? = null
        return Single.create { emitter ->
            try {
                outputFile = createOutputFile(
                    resizeRequest = resizeRequest,
                    width = resizeResultBitmap.resultWidth,
                    height = resizeResultBitmap.resultHeight,
                    bitmapToResize = resizeResultBitmap.bitmapToResize,
                    bitmapResized = resizeResultBitmap.bitmapResized,
                    isTemp = isTemp
                )

                val currentOutputFile = outputFile
                if (currentOutputFile != null) {
                    emitter.onSuccess(
                        ResizeOutput(
                            resizeResultBitmap = resizeResultBitmap,
                            outputFile = currentOutputFile
                        )
                    )
                } else {
                    emitter.onError(ResizeException.Unknown("OutputFile is null"))
                }
            } catch (exception: Exception) {
                logService.error(exception.toString())
                outputFile?.docFile?.delete()
                resizeResultBitmap.bitmapToResize.recycle()
                resizeResultBitmap.bitmapResized.recycle()
                emitter.onError(exception)
            }
        }
    }

    @Throws(ResizeException.UnableToSave::class)
    protected fun saveBitmap(
        inputSource: ImageSource,
        quality: Int,
        bitmapToResize: Bitmap?,
        bitmapResized: Bitmap,
        outputDocFile: DocumentFile,
        writeExif: Boolean
    ) {
        val uri = outputDocFile.uri
        try {
            // The bitmap is written to the output document's uri at the given quality, and the
            // source's EXIF is then copied or handled according to writeExif.
            bitmapSaver.saveBitmap(
                bitmap = bitmapResized,
                uri = uri,
                extension = DisplayNames.getFileExtension(inputSource.filename).orEmpty(),
                quality = quality,
                recycleOnError = false
            )
            exifService.updateExif(
                inputSource = inputSource,
                destinationUri = uri,
                writeExif = writeExif
            )
        } catch (e: Exception) {
            logService.error(e.toString())
            // Any failure, from writing the pixels or from the EXIF update, is reported as
            // ResizeException.UnableToSave.
            throw ResizeException.UnableToSave(e.message, e)
        } finally {
            // Both bitmaps are recycled whether saving succeeded or not, so callers must not use
            // them after this call.
            bitmapToResize?.recycle()
            bitmapResized.recycle()
        }

        // Reached only after a successful save, because the catch block rethrows.
        mediaStoreService.scanUris(uri)
    }

    @Throws(SaveException.CanNotCreateNewFile::class, SaveException.Unknown::class)
    protected fun createOutputFile(
        resizeRequest: ResizeRequest,
        width: Int,
        height: Int,
        bitmapToResize: Bitmap? = null,
        bitmapResized: Bitmap? = null,
        isTemp: Boolean
    ): OutputFile? = try {
        // Temporary files get a name from saveToTemp. Saved files are named from the source, the
        // new resolution and the optional custom name and format.
        if (isTemp) {
            fileNameProvider.saveToTemp(
                input = resizeRequest.inputSource,
                width = width,
                height = height,
                fileName = resizeRequest.customName,
                nameFormat = resizeRequest.customNameFormat
            )
        } else {
            fileNameProvider.save(
                input = resizeRequest.inputSource,
                resolution = Resolution(width, height),
                forceRename = true,
                fileName = resizeRequest.customName,
                nameFormat = resizeRequest.customNameFormat
            )
        }
    } catch (e: Exception) {
        // Bitmaps passed in are recycled before the error leaves, so a caller whose output file
        // could not be created does not keep them alive.
        bitmapToResize?.recycle()
        bitmapResized?.recycle()

        // CanNotCreateNewFile keeps its type, which lets processOutputSource pass it on as an
        // error. Every other failure is wrapped as SaveException.Unknown.
        if (e is SaveException.CanNotCreateNewFile) {
            throw e
        } else {
            throw SaveException.Unknown(e.message, e)
        }
    }

    companion object {
        /**
         * Ten attempts in total, of which the first four only raise the sample size.
         */
        private const val MAX_RESIZE_ATTEMPTS = 10
        /**
         * The attempt number from which an out-of-memory failure also shrinks the target size.
         */
        private const val MAX_MEMORY_RETRY_ATTEMPTS = 5
        /**
         * Upper limit in pixels for either side of the target before decoding.
         */
        private const val MAX_SAFE_RESOLUTION_PX = 20000
    }
}
