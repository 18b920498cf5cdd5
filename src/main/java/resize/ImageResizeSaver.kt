/*
 * Resizes a source image to a target resolution and writes the result to an output file through an
 * RxJava Single chain. calculateTargetResolution derives the output size from resolution settings.
 * resize chains resizeSource, saveResult, createOutputWithSingle and processOutputSource, and an
 * error at any stage skips the stages after it. The companion object holds static adapters that
 * call a Kotlin function and cast its result to SingleSource, plus the save routine that runs
 * inside a Single.create emitter. That routine takes over both bitmaps of a ResizeResultBitmap and
 * recycles them when it finishes, whether the save succeeds or fails.
 */
package resize

import app.banners.ui.SaveService
import app.compression.CompressionOptions
import app.compression.CompressionSettings
import app.compression.ImageEffect
import app.compression.ResizeLast
import app.compression.ResizeOutput
import app.compression.ResizeRequest
import app.compression.ResizeResultBitmap
import app.file.read.ImageSourceReader
import app.media.ImageSource2
import app.media.OutputFile
import app.media.Resolution
import app.settings.SettingsService
import app.storage.permission.ContextProvider
import app.bitmap.BitmapLoader
import app.bitmap.BitmapSaver
import app.bitmap.BitmapRotationService
import app.rename.FileNameProvider
import app.exif.ExifService
import app.media.store.MediaStoreScanner
import app.log.LogService
import app.output.Response as ResizeResponse
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource

/**
 * Passes every collaborator unchanged to BaseImageProcessor; logService, used below and by the
 * companion object, is reached through the base class.
 */
class ImageResizeSaver(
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
    logService: LogService,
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




    /**
     * RESOLUTION
     */
    override fun calculateTargetResolution(inputSource: ImageSource2, type: CompressionOptions, rotation: ResizeLast?): Resolution {
        // The cast throws ClassCastException for any CompressionOptions that is not
        // CompressionSettings.Resolution, so callers must pass resolution settings here.
        val resolutionSettings = type as CompressionSettings.Resolution
        val request = resolutionSettings
        val reqWidth = request.width
        val reqHeight = request.height
        val originalResolution = inputSource.resolution
        // The requested width and height first go through resolveOrientedResolution with the
        // source, and only the width and height of its result are kept.
        val (calculatedWidth, calculatedHeight) = resolveOrientedResolution(reqWidth, reqHeight, inputSource).let { it.width to it.height }
        // Only ImageEffect.Identity as fitMode takes the aspect-ratio branch; with any other
        // fitMode the size from resolveOrientedResolution is returned unchanged and the original
        // resolution is not consulted.
        val hasCropped = request.fitMode == ImageEffect.Identity
        val finalSize = if (hasCropped) {
            // Ajustar al aspect ratio original
            val (fittedWidth, fittedHeight) = keepAspectRatio(calculatedWidth, calculatedHeight, originalResolution).let { it.width to it.height }
            fittedWidth to fittedHeight
        } else {
            calculatedWidth to calculatedHeight
        }
        val (width, height) = finalSize
        // Both the requested size and the final size are logged, so comparing them shows whether
        // the aspect-ratio branch changed the result.
        logService.info("Prepare RESOLUTION success! | requestResolution: ${request.width} x ${request.height} | fitMode: ${request.fitMode} | outputResolution: ($width x $height)")
        return Resolution(width, height)
    }

    /**
     * RESIZE
     */
    fun resize(request: ResizeRequest, type: CompressionSettings.Resolution, overwrite: Boolean): Single<ResizeResponse> {
        // saveResult receives the inverse of isAutoSave, and the bitmap from resizeSource goes on
        // inside ResizeOutput to the writing step; each flatMap stage runs only after the previous
        // one succeeds.
        return resizeSource(request.inputSource, type)
            .flatMap { resizeResultBitmap: ResizeResultBitmap ->
                saveResult(
                    request,
                    resizeResultBitmap,
                    !type.isAutoSave
                )
            }.flatMap { result: ResizeOutput ->
                createOutputWithSingle(
                    request.inputSource,
                    type,
                    result.resizeResultBitmap ,
                    result.outputFile,overwrite
                )
            }.compose<ResizeResponse> { single: Single<OutputFile> ->
                single.processOutputSource(
                    request.inputSource,
                    type
                )
            }
    }




    /**
     * Single.create defers the write until subscription, and each new subscription writes again;
     * saveBitmap must signal the emitter exactly once, which saveBitmapToFile does through
     * onSuccess or onError.
     */
    private fun createOutputWithSingle(
        inputSource: ImageSource2,
        settings: CompressionSettings.Resolution,
        resultBitmap: ResizeResultBitmap,
        outputFile: OutputFile,
        overwrite: Boolean
    ): Single<OutputFile> {

        return Single.create<OutputFile> { emitter ->
            saveBitmap(this, settings, resultBitmap, inputSource, outputFile, overwrite, emitter)
        }
    }


    companion object {
        /**
         * Calls the function with value and casts its result to SingleSource; a result of any
         * other type throws ClassCastException.
         */
        @JvmStatic
        fun applySuccessFn(function: Function1<Any?, *>, value: Any?): SingleSource<*> {
            return invokeOnSuccess(function, value)
        }

        /**
         * Same contract as applySuccessFn, routed through invokeOnNext instead.
         */
        @JvmStatic
        fun applyNextFn(function: Function1<Any?, *>, value: Any?): SingleSource<*> {
            return invokeOnNext(function, value)
        }

        @JvmStatic
        private fun invokeOnNext(function: Function1<Any?, *>, value: Any?): SingleSource<*> {
           return function.invoke(value) as SingleSource<*>
        }

        @JvmStatic
        private fun invokeOnSuccess(function: Function1<Any?, *>, value: Any?): SingleSource<*> {

           return function.invoke(value) as SingleSource<*>
        }

        /**
         * Passes the Single itself, not a value it emits, to the function and casts the result to
         * SingleSource.
         */
        @JvmStatic
        fun applySingleFn(function: Function1<Any?, *>,  single: Single<*>): SingleSource<*> {
            return invokeOnObservable(function, single)
        }

        @JvmStatic
        private fun invokeOnObservable(
            function: Function1<Any?, *>,
            single: Single<*>
        ): SingleSource<*> {
            return function.invoke(single) as SingleSource<*>
        }

        /**
         * Static access to the private createOutputWithSingle of the given saver.
         */
        @JvmStatic
        fun createResizedOutput(saver: ImageResizeSaver, inputSource: ImageSource2, settings: CompressionSettings.Resolution,  resultBitmap: ResizeResultBitmap, outputFile: OutputFile,overwrite: Boolean): Single<OutputFile> {
            return saver.createOutputWithSingle(inputSource, settings,  resultBitmap,  outputFile,overwrite)
        }

        /**
         * Static wrapper called by the Single.create lambda in createOutputWithSingle; it only
         * delegates to saveBitmapToFile.
         */
        @JvmStatic
        fun saveBitmap(
            saver: ImageResizeSaver,
            settings: CompressionSettings.Resolution,
            resultBitmap: ResizeResultBitmap,
            inputSource: ImageSource2,
            outputFile: OutputFile ,
            overwrite: Boolean,
            emitter: SingleEmitter<OutputFile>
        ) {
            saveBitmapToFile(saver, settings, resultBitmap, inputSource, outputFile,overwrite, emitter)
        }

        private fun saveBitmapToFile(
            saver: ImageResizeSaver,
            settings: CompressionSettings.Resolution,
            resultBitmap: ResizeResultBitmap,
            inputSource: ImageSource2,
            outputFile: OutputFile ,
            overwrite: Boolean,
            emitter: SingleEmitter<OutputFile>
        ) {
            try {
                // Quality is resolved from the size the resize actually produced, not from the
                // requested size.
                val targetResolution = Resolution(resultBitmap.resultWidth, resultBitmap.resultHeight)
                val finalResolution = saver.resolveQuality(settings, targetResolution)

                // Writes to outputFile.docFile, handing over both bitmaps and the overwrite flag.
                saver.saveBitmap(inputSource, finalResolution, resultBitmap.bitmapToResize, resultBitmap.bitmapResized, outputFile.docFile, overwrite)

                saver.logService.info("Save BITMAP success! | outputFileSize: ${saver.logService.formatSize(outputFile.docFile.length())}")
                // Success is signalled only after the write has finished and the file size has
                // been logged.
                emitter.onSuccess(outputFile)
            } catch (e: Exception) {
                saver.logService.error(e.toString())
                // Deletes the output file on any failure, removing a partly written file before
                // the error reaches subscribers.
                outputFile.docFile.delete()
                emitter.onError(e)
            } finally {
                // Both bitmaps are recycled on every path, including after onSuccess, so no later
                // step may draw from them.
                resultBitmap.bitmapToResize.recycle()
                resultBitmap.bitmapResized.recycle()
            }
        }
    }
}
