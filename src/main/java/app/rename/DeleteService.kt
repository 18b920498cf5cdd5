/*
 * Renames image files in storage and reports each outcome as a ResizeResponse. rename2 first calls
 * requestAccess if any source is not app-private. It then resolves each request into a
 * RenameDataModel and runs renameInput on each model. renameInput generates a name from the
 * rename format and the parent folder, removes the old media store entry and renames through
 * renameInDocument. It then re-reads the result with DocumentFileUtils.readFromMediaStore and
 * forces the generated name onto it. Rename failures are mapped to a ResizeResponse that carries
 * the exception, while permission errors from path resolution end the whole batch.
 */
package app.rename

import io.reactivex.Observable
import io.reactivex.Single
import androidx.documentfile.provider.DocumentFile
import app.file.read.ImageSourceReader
import app.log.LogService
import app.media.ImageSource2 as ImageSource
import app.output.Response as ResizeResponse
import app.media.store.MediaStoreScanner
import app.rename.model.RenameDataModel
import app.rename.model.RenameRequest
import app.storage.permission.ContextProvider
import app.storage2.DocumentFileUtils
import app.storage2.FileService
import app.storage2.MediaUtils
import com.welvavio.lib.exception.PermissionsException
import com.welvavio.lib.exception.RenameException
import storage.permission.ImageDialogs

class DeleteService(
    private val contextProvider: ContextProvider,
    private val permissionsService: ImageDialogs,
    private val readService: ImageSourceReader,
    private val inputResolver: FileService,
    private val fileNameProvider: FileNameProvider,
    private val mediaStoreService: MediaStoreScanner,
    private val logService: LogService,
) {

    /**
     * Returns null when no name is given or when findFile on the document returns null; otherwise
     * it logs the new uri and returns that document.
     */
    private fun renameInDocument(documentFile: DocumentFile, newName: String?): DocumentFile? {
        newName ?: return null

        val newFile = documentFile.findFile(newName) ?: return null
        logService.info("Renamed by DocumentFile success! | uri: ${newFile.uri} | newName: $newName")
        return newFile
    }

    /**
     * Permission errors are logged and rethrown so rename2 can stop the batch. Any other error is
     * stored in the model, and since the model then has no docFile, renameInput emits that stored
     * exception.
     */
    @Throws(PermissionsException::class)
    private fun createRenameDataModel(request: RenameRequest): RenameDataModel {
        try {
            val docFile = inputResolver.resolve(request.inputSource)
            return RenameDataModel(request.inputSource, request.renameFormat, docFile)
        } catch (e: PermissionsException) {
            logService.error("createRenameDataModel: $e")
            throw e
        } catch (e: Exception) {
            logService.error("createRenameDataModel: $e")
            return RenameDataModel(request.inputSource, request.renameFormat, exception = e)
        }
    }

    private fun renameInput(renameData: RenameDataModel): Single<ResizeResponse> {

        val inputSource = renameData.source
        // The producer sets this, and the mapping step below reads it after the re-read. It stays
        // empty if the producer fails before a name is generated, and then no override happens.
        var newName = ""

        val renameProducer =
            Single.create<DocumentFile> { emitter ->

                val docFileWrapper = renameData.docFileWrapper

                logService.info("Rename start! uri: ${inputSource.uri} | file: ${docFileWrapper?.docFile?.uri} | parent: ${docFileWrapper?.parentDocFile?.uri}")

                // A null wrapper means path resolution failed: the stored exception is preferred,
                // else a generic UnableToRename naming the input uri.
                if (docFileWrapper == null) {

                    val exception = renameData.exception ?: RenameException.UnableToRename("DocumentFileWrapper is null, inputUri: ${inputSource.uri}")

                    emitter.onError(exception)
                    return@create
                }

                // Find the old file as a DocumentFile
                val docFile = docFileWrapper.docFile
                val parentDocFile = docFileWrapper.parentDocFile

                try {

                    newName = fileNameProvider.generateName(inputSource, renameData.renameFormat, parentDocFile)
                    if (!docFile.renameTo(newName)) {
                        throw RenameException.UnableToRename("file: ${docFile.uri} | parent: ${parentDocFile.uri} | newName: $newName")
                    }

                    // Runs after the rename and before renameInDocument is called. The old entry is
                    // refreshed, not deleted: where the media store keeps its id for the renamed
                    // file, a delete would remove the renamed image.
                    mediaStoreService.scanImageSource(inputSource)

                    val newFile = renameInDocument(
                        parentDocFile,
                        newName
                    )

                    // A null result from renameInDocument is turned into UnableToRename, listing
                    // the file, the parent and the attempted name.
                    if (newFile != null) {

                        emitter.onSuccess(newFile)
                    } else {

                        emitter.onError(RenameException.UnableToRename("file: ${docFile.uri} | parent: ${parentDocFile.uri} | newName: $newName"))
                    }
                } catch (e: RenameException) {

                    // A RenameException passes through unchanged, while any other exception is
                    // wrapped as RenameException.Unknown with its text.
                    emitter.onError(e)
                } catch (e: Exception) {

                    emitter.onError(RenameException.Unknown(e.toString()))
                }
            }

        return renameProducer
            .flatMap { DocumentFileUtils.readFromMediaStore(it, mediaStoreService, readService) }
            .map {
                var out = it
                // For example, if the generated name is "photo_1.jpg" but the re-read record says
                // "IMG.jpg", both the filename and the media store name become "photo_1.jpg". A
                // null mediaStoreModel stays null.
                if (newName.isNotEmpty() && it.filename != newName) {
                    out = it.copy(filename = newName, mediaStoreModel = it.mediaStoreModel?.copy(name = newName))
                }
                out
            }
            .map { ResizeResponse(inputSource, it) }
            .onErrorResumeNext { e -> Single.just(ResizeResponse(inputSource, null, e as Exception)) }
    }

    /**
     * Returns null for an empty list, when every uri is app-private, or when requestAccess returns
     * normally. The first non-private uri triggers a single requestAccess call and ends the loop,
     * and a thrown exception is wrapped and returned.
     */
    private fun checkPermissions(inputSources: List<ImageSource>): Single<ResizeResponse>? {
        val inputUris = inputSources.map { it.uri }
        if (inputUris.isNotEmpty()) {
            for (inputUri in inputUris) {
                // Check permissions
                if (!MediaUtils.isAppPrivateFile(inputUri, contextProvider.context)) {
                    return try {
                        permissionsService.checkWriteAccess()
                        null
                    } catch (e: Exception) {
                        Single.error(e)
                    }
                }
            }
        }
        return null
    }


    fun rename2(requests: List<RenameRequest>): Observable<ResizeResponse> {

        val inputSources = requests.map { it.inputSource }
        // A non-null result here ends rename2 before any path is resolved.
        checkPermissions(inputSources)?.let { return it.toObservable() }

        // A PermissionsException from any request returns from rename2 at once, so models already
        // built are dropped and no rename runs.
        val renameModelsObservable = requests.map {
            try {
                createRenameDataModel(it)
            } catch (e: PermissionsException) {
                return Observable.error(e)
            }
        }

        return Observable.fromIterable(renameModelsObservable).flatMapSingle {
            renameInput(it)
        }
    }


    /**
     * Runs rename2 on a one-element list, so it takes the same permission check and error
     * handling.
     */
    fun renameOne(request: RenameRequest): Single<ResizeResponse> {
        return rename2(listOf(request)).firstOrError()
    }
}
