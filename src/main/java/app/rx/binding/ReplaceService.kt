/*
 * Overwrites original images with the bytes of their processed copies, then optionally deletes
 * those copies. replace first checks modify permission on every source that is not app-private,
 * then resolves each request into a ReplaceDataModel holding document-file wrappers or a captured
 * error. It then hands the models one at a time, on a timer, to replaceInput and deleteInputFile.
 * Per-item failures become the exception field of a ResizeResponse, while permission failures
 * raised before the timer starts fail the whole Observable.
 */
package app.rx.binding

import android.net.Uri
import android.util.Pair
import androidx.documentfile.provider.DocumentFile
import app.media.DocumentFileWrapper
import app.media.ImageSource2
import app.output.Response as ResizeResponse
import app.file.read.ImageSourceReader
import app.log.LogService
import app.media.store.MediaStoreScanner
import app.replace.ReplaceDataModel
import app.replace.ReplaceRequest
import app.replace.ReplaceResponse
import app.storage.permission.ContextProvider
import app.storage2.DocumentFileUtils
import app.storage2.FileService
import app.storage2.MediaUtils
import app.storage2.copyAndClose
import com.welvavio.lib.exception.PermissionsException
import com.welvavio.lib.exception.ReplaceException
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import storage.permission.ImageDialogs

/**
 * All fields are read-only services, so each call to replace builds an independent pipeline and
 * shares no mutable state with other calls.
 */
class ReplaceService(
        private val contextProvider: ContextProvider,
        private val readService: ImageSourceReader,
        private val documentFileService: FileService,
        private val permissionsService: ImageDialogs,
        private val mediaStoreService: MediaStoreScanner,
        private val logService: LogService
) {

    /**
     * Skips the permission dialog service entirely when every source and original URI is
     * app-private. Otherwise it passes only the non-private ImageSource2 objects.
     */
    private fun checkModifyPermissions(requests: List<ReplaceRequest>): Completable {
        val sourceUris = requests.map { it.source.uri }
        val originalUris = requests.map { it.originalSource.uri }
        // Example: two requests whose source URIs are both app-private but one of whose originals
        // is not give true here, and sourcesToCheck then holds just that one original.
        val needCheckPermissions = (sourceUris + originalUris).any { !MediaUtils.isAppPrivateFile(it, contextProvider.context) }
        if (!needCheckPermissions) {
            return Completable.complete()
        }

        val sourcesToCheck = (requests.map { it.source } + requests.map { it.originalSource })
                .filter { !MediaUtils.isAppPrivateFile(it.uri, contextProvider.context) }

        // fromCallable defers the check until subscription. Anything it throws becomes this
        // Completable's error, so andThen never starts resolving files.
        return Completable.fromCallable { permissionsService.checkWriteAccess(sourcesToCheck) }
    }

    /**
     * With handleExceptions set, the source is resolved first. A PermissionsException from it
     * propagates, and any other failure returns a model with no wrappers and that error. Resolving
     * the original then yields its wrapper, a tolerated storage-permission case, or a stored
     * error.
     */
    private fun createReplaceDataModel(request: ReplaceRequest, handleExceptions: Boolean): ReplaceDataModel {
        var sourceDocFileWrapper: DocumentFileWrapper? = null

        // The source wrapper is only needed by deleteInputFile, which only deletes when
        // handleExceptions is true.
        if (handleExceptions) {
            try {
                sourceDocFileWrapper = documentFileService.resolve(request.source)
            } catch (e: PermissionsException) {
                logService.logError("createReplaceDataModel: $e")
                throw e
            } catch (e: Exception) {
                logService.logError("createReplaceDataModel: $e")
                return ReplaceDataModel(request.source, request.originalSource, null, sourceDocFileWrapper, e)
            }
        }

        return try {
            val originalDocFileWrapper = documentFileService.resolve(request.originalSource)
            ReplaceDataModel(request.source, request.originalSource, originalDocFileWrapper, sourceDocFileWrapper, null)
        } catch (e: PermissionsException) {
            logService.logError("createReplaceDataModel: $e")
            when (e){
                is PermissionsException.NeedAccessToStorage -> {
                    // In handle mode a missing source wrapper means there is nothing to fall back
                    // on, so the permission error propagates and fails createReplaceDataList.
                    if (handleExceptions && sourceDocFileWrapper == null) {
                        throw e
                    }

                    // Without a wrapper for the original, replaceInput has no document file and
                    // opens streams on the original's URIs instead. The model therefore carries no
                    // error here.
                    val hasAccessToStorage = e.hasStorageAccess(contextProvider.context)
                    if (!hasAccessToStorage) {
                        return ReplaceDataModel(request.source, request.originalSource, null, sourceDocFileWrapper, null)
                    }

                    val hasUriPermission = contextProvider.hasUriPermission(request.originalSource.uri)
                    if (hasUriPermission) {
                        return ReplaceDataModel(request.source, request.originalSource, null, sourceDocFileWrapper, null)
                    }

                    // Exceptions thrown inside this catch block are not caught by the sibling
                    // Exception clause below, so this one leaves the method.
                    throw e
                }
                else -> throw e
            }
        } catch (e: Exception) {
            logService.logError("createReplaceDataModel: $e")
            ReplaceDataModel(request.source, request.originalSource, null, sourceDocFileWrapper, e)
        }
    }

    /**
     * Each callable runs synchronously when flatMapSingle subscribes, so the list follows request
     * order. A thrown exception fails the whole Single.
     */
    private fun createReplaceDataList(requests: List<ReplaceRequest>, handleExceptions: Boolean): Single<List<ReplaceDataModel>> {
        return Flowable.fromIterable(requests)
                .flatMapSingle { request -> Single.fromCallable { createReplaceDataModel(request, handleExceptions) } }
                .toList()
    }

    /**
     * Deletion happens only in handle mode, when the response passes isDeleteSuccessful and a
     * source wrapper exists. Success is judged by looking the name up in the parent afterwards,
     * not by the result of delete(). Every failure is copied into the response instead of erroring
     * the stream.
     */
    private fun deleteInputFile(handleExceptions: Boolean, response: ResizeResponse, replaceDataModel: ReplaceDataModel): Single<ResizeResponse> {
        val sourceDocFileWrapper = replaceDataModel.sourceDocFileWrapper
        val deleteSourceFile = handleExceptions && response.isDeleteSuccessful() && sourceDocFileWrapper != null
        if (deleteSourceFile) {
            val source = replaceDataModel.source
            val file = sourceDocFileWrapper!!.docFile
            val parentFile = sourceDocFileWrapper.parentDocFile

            // Without a name, removal cannot be verified, so the error is returned before anything
            // is deleted.
            val fileName = file.name
                    ?: return Single.just(response.copy(exception = ReplaceException.CanNotDeleteInputFile("FileName is null")))

            return try {
                file.delete()

                val foundedFile = parentFile.findFile(fileName)

                if (foundedFile == null) {
                    // The media store entry is removed only once the file is confirmed gone from
                    // its parent.
                    mediaStoreService.removeFromMediaStore(source)
                    Single.just(response)
                } else {
                    Single.just(response.copy(exception = ReplaceException.CanNotDeleteInputFile("File found after delete")))
                }
            } catch (e: Exception) {
                Single.just(response.copy(exception = ReplaceException.CanNotDeleteInputFile(e.toString())))
            }
        }

        return Single.just(response)
    }

    /**
     * The null-stream exception is thrown inside the try, so it too is caught, and every failure
     * reaches callers as LostPermissions with the URI.
     */
    private fun openInputStream(source: ImageSource2): InputStream {
        try {
            return contextProvider.contentResolver.openInputStream(source.uri)
                    ?: throw ReplaceException.UnableToSaveByStreams("inputStream == null | uri: ${source.uri}")
        } catch (e: Exception) {
            logService.logError("getInputStream to replace failed: $e")
            throw ReplaceException.LostPermissions("uri: ${source.uri}")
        }
    }

    /**
     * Tries candidate URIs in order: the document file's URI when present, then targetSource.uri,
     * then targetSource.originalUri. Before each attempt it persists and grants URI permission,
     * and it returns the first URI that opens together with its stream. Example: with docFile null
     * and the first URI failing, i becomes 1 and originalUri is tried. If that fails too,
     * incrementAndGet returns 2, which equals the size, and LostPermissions is thrown listing both
     * URIs.
     */
    private fun openTargetOutput(targetSource: ImageSource2, docFile: DocumentFile?): Pair<Uri, OutputStream> {
        val targetUris = arrayListOf<Uri>()

        docFile?.uri?.let { targetUris.add(it) }
        targetUris.addAll(listOf(targetSource.uri, targetSource.originalUri))

        val i = AtomicInteger()
        val errors = arrayListOf<String>()
        var outputStream: OutputStream? = null
        do {
            val targetUri = targetUris[i.get()]
            logService.log("replace targetUri[${i.get()}]: $targetUri")

            contextProvider.persistUriPermission(targetUri)
            contextProvider.grantUriPermissions(targetUri)
            try {
                outputStream = try {
                    contextProvider.contentResolver.openOutputStream(targetUri, "wt")
                } catch (e: FileNotFoundException) {
                    // если режим "wt" не поддерживается, пробуем "w"
                    contextProvider.contentResolver.openOutputStream(targetUri, "w")
                }

                // Returning here bypasses the loop condition. Reaching the loop's end always means
                // no stream opened.
                if (outputStream != null) return Pair(targetUri, outputStream)
            } catch (e: Exception) {
                logService.logError("getOutputStream to replace by ($targetUri) failed: $e")
                // Each error is cut to 50 characters to keep the final exception message bounded.
                errors.add(e.toString().take(50))
            }
        } while (outputStream == null && i.incrementAndGet() < targetUris.size)

        throw ReplaceException.LostPermissions("uris: ${targetUris.joinToString(",")}, errors: ${errors.joinToString(",")}")
    }

    /**
     * Block 1 writes the new bytes, block 2 reads back the updated image, and the last stages
     * decide which ImageSource2 to report. All errors end as a ResizeResponse carrying the
     * exception, so one failed item does not stop the others.
     */
    private fun replaceInput(replaceDataModel: ReplaceDataModel): Single<ResizeResponse> {
        val source = replaceDataModel.source
        val originalSource = replaceDataModel.originalSource
        val targetDocFileWrapper = replaceDataModel.originalDocFileWrapper
        val targetFile = targetDocFileWrapper?.docFile
        val targetParentFile = targetDocFileWrapper?.parentDocFile

        // переменная для Single.create {}
        var targetUri: Uri = originalSource.uri

        return Single.create<ReplaceResponse> { emitter ->
            // блок #1. даем права на входной и выходной стримы
            try {
                val inputStream = openInputStream(source)
                val outputStream: OutputStream
                // The input is opened before the output, so an unreadable source fails before the
                // target is truncated.
                val pair = try {
                    openTargetOutput(originalSource, targetFile)
                } catch (e: Exception) {
                    inputStream.close()
                    throw e
                }
                targetUri = pair.first
                outputStream = pair.second

                logService.log("Replace start! inputUri: ${source.uri} | targetUri: $targetUri file: ${targetFile?.uri} | parent: ${targetParentFile?.uri}")
                inputStream.copyAndClose(outputStream)

                // The original URI and its media store key are rescanned so later reads see the
                // new content. A known document file URI is refreshed as well.
                mediaStoreService.scanUris(originalSource.uri, listOf(originalSource.mediaStoreKey))
                targetFile?.uri?.let {
                    mediaStoreService.scanUris(it)
                }

                logService.log("Replace success! | inputUri: ${source.uri} | targetUri: $targetUri")
                emitter.onSuccess(ReplaceResponse(targetFile))
            } catch (e: ReplaceException) {
                emitter.onError(e)
            } catch (e: Exception) {
                emitter.onError(ReplaceException.UnableToReplace(e.toString()))
            }
        }
                // блок #2. получаем обновленный ImageSource2
                .flatMap { replaceResponse ->
                    val newFile = replaceResponse.docFile
                    // A document file is read back through the media store. Otherwise an existing
                    // media id allows reading by targetUri. Failing both, a result is built from
                    // the source's resolution, rotation and size at targetUri.
                    if (newFile != null) {
                        DocumentFileUtils.readFromMediaStore(newFile, mediaStoreService, readService)
                    } else if (originalSource.mediaStoreModel?.mediaId != null) {
                        RxJavaBridge.toV2Single(readService.readOne(targetUri))
                    } else {
                        Single.just(originalSource.copy(
                                uri = targetUri,
                                originalUri = targetUri,
                                resolution = source.resolution,
                                rotation = source.rotation,
                                size = source.size,
                                mediaStoreModel = null
                        ))
                    }
                }
                // анализируем - получили тот же файл или не тот же
                .map { responseSource ->
                    if (responseSource.isSameContent(originalSource)) {
                        logService.log("REPLACE response is THE SAME")
                        logService.log("responseSource: $responseSource")
                        logService.log("originalSource: $originalSource")
                        // тут приходится вручную пересоздавать исходный файл
                        originalSource.copy(
                                uri = targetUri,
                                originalUri = targetUri,
                                resolution = source.resolution,
                                rotation = source.rotation,
                                size = source.size,
                                mediaStoreModel = null
                        )
                    } else {
                        responseSource
                    }
                }
                .map {
                    // Pairs the processed input with the image now stored at the target.
                    ResizeResponse(source, it)
                }
                .onErrorResumeNext { e ->
                    Single.just(ResizeResponse(source, exception = e as Exception))
                }
    }

    /**
     * The order is the permission check, then resolving every request, then the timed emission.
     * With delay 500 and three models, ticks at 500, 1000 and 1500 ms pick indexes 0, 1 and 2, and
     * take ends the stream after the third. An empty list completes at once. interval runs on
     * RxJava's computation scheduler, and flatMapSingle can overlap items whose work outlasts
     * delay, emitting responses in completion order.
     */
    fun replace(requests: List<ReplaceRequest>, handleExceptions: Boolean, delay: Long): Observable<ResizeResponse> {

        return checkModifyPermissions(requests)
                .andThen(createReplaceDataList(requests, handleExceptions))
                .flatMapObservable { list ->
                    // элементы списка выдаются по одному с интервалом delay
                    Observable.interval(delay, TimeUnit.MILLISECONDS)
                            .map { list[it.toInt()] }
                            .take(list.size.toLong())
                            .flatMapSingle { replaceDataModel ->
                                replaceInput(replaceDataModel).flatMap { response ->
                                    deleteInputFile(handleExceptions, response, replaceDataModel)
                                }
                            }
                }
    }
}
