/*
 * Resizes an image to a percentage of its own resolution as an Rx pipeline built on the inherited
 * helpers of BaseImageProcessor. calculateTargetResolution scales the width and height by the
 * clamped percentage. resize loads and scales the source, prepares the output file, writes the
 * bitmap, and then post-processes the output. Both bitmaps are recycled once the write attempt
 * ends, whether it succeeded or failed.
 */
package resize

import app.bitmap.BitmapLoader
import app.bitmap.BitmapRotationService
import app.bitmap.BitmapSaver
import app.compression.CompressionOptions
import app.compression.CompressionSettings
import app.compression.ResizeLast
import app.compression.ResizeOutput
import app.compression.ResizeRequest
import app.compression.ResizeResultBitmap
import app.storage.permission.ContextProvider
import app.exif.ExifService
import app.rename.FileNameProvider
import app.log.LogService
import app.media.ImageSource2
import app.media.OutputFile
import app.output.Response as ResizeResponse
import app.media.Resolution
import app.media.store.MediaStoreScanner
import app.file.read.ImageSourceReader
import app.banners.ui.SaveService
import app.settings.SettingsService
import io.reactivex.Single

class SaveResizer(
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
) :
    BaseImageProcessor(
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

    override fun calculateTargetResolution(
        inputSource: ImageSource2,
        type: CompressionOptions,
        options: ResizeLast?
    ): Resolution {
        // Any options type other than Percentage makes this cast throw ClassCastException.
        val compressionOptions = type as CompressionSettings.Percentage
        val limit = settingsService.maxPercentage

        // Percentages outside 1..limit fall back to 100%
        val compressionFactor: Int = if (compressionOptions.percentage > limit || compressionOptions.percentage < 1) {
            100
        } else {
            compressionOptions.percentage
        }
        // Float division, so 50 gives 0.5; toInt below truncates the products, so a 333-pixel side
        // at 50% becomes 166.
        val factor = compressionFactor.toFloat() / 100

        // The scaled sizes, for example 2000 and 1500 for a 4000 x 3000 source at 50%, go to
        // resolveOrientedResolution together with the source, and its result sets the final width
        // and height.
        val resolution = resolveOrientedResolution(
            (inputSource.resolution.width * factor).toInt(),
            (factor * inputSource.resolution.height).toInt(),
            inputSource
        )

        logService.info("Prepare RESOLUTION success! | requestPercentage: ${compressionOptions.percentage}% | outputResolution: (${resolution.width} x ${resolution.height})")

        return Resolution(resolution.width, resolution.height)
    }

    fun resize(
        request: ResizeRequest,
        type: CompressionSettings.Percentage,
        autoSave: Boolean
    ): Single<ResizeResponse> {

        val loadInput = resizeSource(request.inputSource, type)

        // saveResult gets the inverse of the settings' autoSave, while createSaveSingle gets the
        // caller's autoSave argument, so the two flags can differ.
        return loadInput.flatMap { resultBitmap: ResizeResultBitmap ->
            saveResult(request, resultBitmap, !type.autoSave)
        }.flatMap { resizeOutput: ResizeOutput ->
            createSaveSingle(
                request.inputSource, type, resizeOutput.resizeResultBitmap, resizeOutput.outputFile, autoSave
            )
        }.compose { it.processOutputSource(request.inputSource, type) }

    }

    private fun createSaveSingle(
        inputSource: ImageSource2,
        request: CompressionSettings.Percentage,
        resizeResultBitmap: ResizeResultBitmap,
        outputFile: OutputFile,
        autoSave: Boolean
    ): Single<OutputFile> {
        // Single.create turns any exception from quality resolution, writing or size logging into
        // onError instead of letting it escape.
        return Single.create { emitter ->
            try {
                val bitmap = resolveQuality(
                    request,
                    Resolution(
                        resizeResultBitmap.resultWidth,
                        resizeResultBitmap.resultHeight
                    )
                )

                saveBitmap(
                    inputSource,
                    bitmap,
                    resizeResultBitmap.bitmapToResize,
                    resizeResultBitmap.bitmapResized,
                    outputFile.docFile,
                    autoSave
                )

                val size: String = logService.formatSize(outputFile.docFile.length())

                logService.info("Save BITMAP success! | outputFileSize: $size")

                emitter.onSuccess(outputFile)

            } catch (e: Exception) {
                logService.error("$e")
                // Remove the partially written output file
                outputFile.docFile.delete()
                // The file is deleted before onError, so subscribers see the error only after the
                // partial output is gone.
                emitter.onError(e)
            } finally {
                // The finally block runs on success and on failure, so both bitmaps are recycled
                // here and can't be drawn or reused afterwards.
                resizeResultBitmap.bitmapToResize.recycle()
                resizeResultBitmap.bitmapResized.recycle()
            }
        }
    }
}
