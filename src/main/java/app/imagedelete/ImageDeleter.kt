/*
 * Deletes a batch of images and emits one response per image, in input order. `delete` first
 * checks write access and asks the permissions service when any URI is not writable. It then
 * resolves every source into a delete model one at a time, and only then deletes the images one by
 * one. Each deletion tries the media store first and falls back to the resolved document file,
 * which counts as deleted once its parent can no longer find it by name. Most failures become
 * unsuccessful responses rather than ending the stream, but a `PermissionsException` thrown during
 * resolution errors the whole chain.
 */
package app.imagedelete

import app.storage.permission.ContextProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import app.log.LogService
import app.media.store.MediaStoreScanner
import storage.permission.ImageDialogs
import androidx.documentfile.provider.DocumentFile
import app.storage2.ExternalStorageState
import app.storage2.FileService
import app.storage2.MediaUtils
import android.net.Uri
import com.welvavio.lib.exception.DeleteException
import com.welvavio.lib.exception.PermissionsException
import app.media.DocumentFileWrapper
import app.media.ImageSource2 as ImageSource
import app.output.Response as ResizeResponse
import deletion.DeleteDataModel as DeleteModel

internal class ImageDeleter(
    private val contextProvider: ContextProvider,
    private val documentFileService: FileService,
    private val permissionsService: ImageDialogs,
    private val mediaStoreService: MediaStoreScanner,
    private val logService: LogService
) {

    fun delete(imageSources: List<ImageSource>): Observable<ResizeResponse> {
        // `andThen` subscribes to resolution only after the permission step completes.
        // `concatMapSingle` then deletes strictly in sequence, so responses keep the input order.
        return checkImagePermissions(imageSources)
            .andThen(
                createDeleteResults(imageSources)
            )
            .flatMapObservable { deleteModelList ->
                Observable.fromIterable(deleteModelList)
                    .concatMapSingle { deleteData -> deleteInput(deleteData) }
            }
    }

    private fun checkImagePermissions(imageSources: List<ImageSource>): Completable {

        val uriList: List<Uri> = imageSources
            .map { image -> image.uri }

        // An empty list, or one whose URIs are all writable, completes at once. Otherwise the
        // request runs at subscription, and if it throws, the chain errors before anything is
        // resolved.
        return if (uriList.isEmpty() || uriList.all { uri -> MediaUtils.isUriWritable(uri, contextProvider.context) }) {
            Completable.complete()
        } else {
            Completable.fromAction { permissionsService.requestDeleteAccess(imageSources) }
        }
    }

    private fun createDeleteResults(imageSources: List<ImageSource>): Single<List<DeleteModel>> {
        // This list is shared across the stream and filled as each model is emitted. Because
        // resolution is sequential, each image sees the files already chosen for earlier images.
        // For sources A and B, resolving B receives A's wrapper in `plannedToDelete`.
        val deleteList = mutableListOf<DeleteModel>()
        return Flowable.fromIterable(imageSources)
            .concatMapSingle { image -> Single.fromCallable { createDeleteDataModel(image, deleteList, imageSources) } }
            .doOnNext { deleteData -> deleteList.add(deleteData) }
            .toList()
    }

    private fun createDeleteDataModel(imageSource: ImageSource, deleteList: List<DeleteModel>, imageSources: List<ImageSource>): DeleteModel {
        return try {
            //  Calculate the document files that are planned to be deleted.
            val plannedToDelete: List<DocumentFileWrapper> = deleteList.mapNotNull { data -> data.docFileWrapper }

            //  Calculate the other images, excluding the current. These should not be deleted.
            val plannedToRemain: List<ImageSource> = imageSources.filterNot { image -> image.isSameContent(imageSource) }

            val wrapper = documentFileService.resolve(imageSource, plannedToDelete, plannedToRemain)
            DeleteModel(imageSource, wrapper, null)
        } catch (e: PermissionsException) {
            logService.error("createDeleteDataModel: $e")
            throw e
        } catch (e: Exception) {
            // Any other failure is kept in a model with no wrapper, so `deleteInput` can report it
            // as that image's response.
            logService.error("createDeleteDataModel: $e")
            DeleteModel(imageSource, null, e)
        }
    }

    private fun deleteInput(deleteData: DeleteModel): Single<ResizeResponse> {
        return Single.create<ResizeResponse> { emitter ->
            val uri = deleteData.source.uri
            val docFileUri = deleteData.docFileWrapper?.docFile?.uri
            val parentUri = deleteData.docFileWrapper?.parentDocFile?.uri
            logService.verbose("Delete start! uri: $uri | file: $docFileUri | parent: $parentUri")

            val image = deleteData.source
            // A media store success skips all document-file work.
            val mediaResponse = deleteByMediaStore(image)
            if (mediaResponse != null) {
                return@create emitter.onSuccess(mediaResponse)
            }

            // A missing wrapper only comes from a failed resolution, so the stored exception is
            // reported as an unsuccessful response.
            if (deleteData.docFileWrapper == null) {
                val exception = deleteData.exception
                val response = ResizeResponse(image, null, exception, null, false)
                return@create emitter.onSuccess(response)
            }

            val file = deleteData.docFileWrapper.docFile
            val parent = deleteData.docFileWrapper.parentDocFile
            // The name is read before deleting, because the check afterwards looks the file up by
            // name in its parent. The result of `delete()` is ignored and success is judged by
            // that lookup.
            val name = file.name
            file.delete()
            val documentResponse = deleteByDocumentFile(image, parent, name)
            if (documentResponse != null) {
                // After a document-file deletion, the image is also removed from the media store.
                mediaStoreService.removeFromMediaStore(image)
                return@create emitter.onSuccess(documentResponse)
            }

            // This error is caught by `onErrorResumeNext` below and turned into an unsuccessful
            // response.
            emitter.onError(DeleteException.UnableToDelete("file: ${file.uri} | parent: ${parent.uri}"))
        }
            .onErrorResumeNext { error: Throwable ->
                logService.error("Delete FILE failed! | uri: ${deleteData.source.uri} | exception: $error")
                // Converting every error into a response keeps `concatMapSingle` in `delete` going
                // to the remaining images.
                Single.just(ResizeResponse(deleteData.source, null, error as Exception, null, false))
            }
    }

    private fun deleteByMediaStore(image: ImageSource): ResizeResponse? {
        // The media store removal is only attempted while external storage is writable.
        return if (ExternalStorageState.isWritable() && mediaStoreService.removeFromMediaStore(image)) {
            logService.verbose("Delete by MediaStore success! | uri: ${image.uri}")
            ResizeResponse(image, null, null, null, true)
        } else {
            null
        }
    }

    // The file counts as deleted once the parent no longer finds it by name.
    private fun deleteByDocumentFile(image: ImageSource, parent: DocumentFile, fileName: String?): ResizeResponse? {
        return when {
            // Without a name the deletion cannot be confirmed, so `deleteInput` reports
            // `UnableToDelete`.
            fileName == null -> null
            parent.findFile(fileName) != null -> null
            else -> {
                logService.verbose("Delete by DocumentFile success! | uri: ${image.uri}")
                ResizeResponse(image, null, null, null, true)
            }
        }
    }
}
