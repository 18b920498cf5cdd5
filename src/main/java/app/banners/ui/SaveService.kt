/*
 * Saves images (temporary results) into the selected output folder: a new document is named by
 * FileNameProvider, the bytes are copied, EXIF is copied on request, and the saved document is read
 * back through the media store.
 */
package app.banners.ui

import app.exif.ExifService
import app.file.read.ImageSourceReader
import app.log.LogService
import app.media.ImageSource2
import app.media.OutputFile
import app.media.store.MediaStoreScanner
import app.output.Response
import app.rename.FileNameProvider
import app.save.SaveRequest
import app.storage.permission.ContextProvider
import app.storage2.DocumentFileUtils
import app.storage2.FileService
import com.welvavio.lib.exception.SaveException
import folder.FileStorageManager
import io.reactivex.Observable
import io.reactivex.Single
import storage.permission.ImageDialogs

class SaveService(
    private val context: ContextProvider,
    private val fileStorageManager: FileStorageManager,
    private val fileService: FileService,
    private val sourceReader: ImageSourceReader,
    private val dialogs: ImageDialogs,
    private val resizeProcessor: FileNameProvider,
    private val exifService: ExifService,
    private val fileStorage: MediaStoreScanner,
    private val logger: LogService
) {
    /** Saves each source in order, waiting [sleep] ms between two; a failed one yields a Response with its exception. */
    fun save(requests: List<ImageSource2>, shouldCopyExif: Boolean, sleep: Long): Observable<Response> =
        Observable.fromIterable(requests.withIndex()).concatMapSingle { (index, source) ->
            if (index > 0 && sleep > 0) Thread.sleep(sleep)
            saveSingle(SaveRequest(source), isReadFromMediaStore = true, copyExif = shouldCopyExif)
        }

    fun saveSingle(request: SaveRequest, isReadFromMediaStore: Boolean, copyExif: Boolean = false): Single<Response> =
        Single.fromCallable {
            val input = request.input
            val outputFile = writeOutputFile(input, resizeProcessor.save(input, input.resolution))
            exifService.updateExif(input, outputFile.docFile.uri, copyExif)
            fileStorage.scanUris(outputFile.docFile.uri)
            val output = if (isReadFromMediaStore) {
                DocumentFileUtils.readFromMediaStore(outputFile.docFile, fileStorage, sourceReader).blockingGet()
            } else {
                input.copy(uri = outputFile.docFile.uri, filename = outputFile.docFile.name)
            }
            Response(input, output, defaultFolderRestore = outputFile.outputFolder.defaultFolderRestore)
        }.onErrorReturn { e ->
            logger.error("save failed: $e")
            Response(request.input, exception = e as? Exception ?: SaveException.Unknown(e.toString()))
        }

    /** Copies the source's bytes into [outputFile]'s document. */
    fun writeOutputFile(inputSource: ImageSource2, outputFile: OutputFile): OutputFile {
        val resolver = context.contentResolver
        val input = resolver.openInputStream(inputSource.uri)
            ?: throw SaveException.UnableToSave("Can not open ${inputSource.uri}")
        input.use {
            val output = resolver.openOutputStream(outputFile.docFile.uri)
                ?: throw SaveException.UnableToSave("Can not write ${outputFile.docFile.uri}")
            output.use { input.copyTo(it) }
        }
        return outputFile
    }
}
