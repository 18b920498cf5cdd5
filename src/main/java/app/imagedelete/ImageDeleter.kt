package app.imagedelete

import app.storage.permission.ContextProvider
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import M4.LogService
import app.media.store.MediaStoreScanner
import storage.permission.ImageDialogs
import androidx.documentfile.provider.DocumentFile
import V4.ExternalStorageState
import app.storage2.FileService
import V4.MediaUtils
import android.net.Uri
import com.welvavio.lib.exception.DeleteException
import com.welvavio.lib.exception.PermissionsException
import app.media.DocumentFileWrapper
import app.media.ImageSource2
import app.output.Response
import deletion.DeleteDataModel

internal class ImageDeleter(
    private val contextProvider: ContextProvider,
    private val documentFileService: FileService,
    private val permissionsService: ImageDialogs,
    private val mediaStoreService: MediaStoreScanner,
    private val logService: LogService
) {

    fun delete(imageSources: List<ImageSource2>): Observable<Response> {
        return checkImagePermissions(imageSources)
            .andThen(
                createDeleteResults(imageSources)
            )
            .flatMapObservable { deleteModelList ->
                Observable.fromIterable(deleteModelList)
                    .flatMapSingle { deleteData -> deleteInput(deleteData) }
            }
    }

    private fun checkImagePermissions(imageSources: List<ImageSource2>): Completable {

        val uriList: List<Uri> = imageSources
            .map { image -> image.uri }

        // An empty list or a list of only writable URIs needs no permission dialog; otherwise the
        // dialog gets the full list, not only the unwritable images.
        return if (uriList.isEmpty() || uriList.all { uri -> MediaUtils.isUriWritable(uri, contextProvider.get()) }) {
            Completable.complete()
        } else {
            Completable.fromAction { permissionsService.deleteImagesPermissionsDialog(imageSources) }
        }
    }

    private fun createDeleteResults(imageSources: List<ImageSource2>): Single<List<DeleteDataModel>> {
        val deleteList = mutableListOf<DeleteDataModel>()
        return Flowable.fromIterable(imageSources)
            .flatMapSingle { image -> Single.fromCallable { createDeleteDataModel(image, deleteList, imageSources) } }
            .doOnNext { deleteData -> deleteList.add(deleteData) }
            .toList()
    }

    private fun createDeleteDataModel(imageSource: ImageSource2, deleteList: List<DeleteDataModel>, imageSources: List<ImageSource2>): DeleteDataModel {
        return try {
            //  Calculate the document files that are planned to be deleted.
            val plannedToDelete: List<DocumentFileWrapper> = deleteList.mapNotNull { data -> data.wrapper }

            //  Calculate the other images, excluding the current. These should not be deleted.
            val plannedToRemain: List<ImageSource2> = imageSources.filterNot { image -> image.isSameContent(imageSource) }

            val wrapper = documentFileService.calculateDocumentFiles(imageSource, plannedToDelete, plannedToRemain)
            DeleteDataModel(imageSource, wrapper, null)
        } catch (e: PermissionsException) {
            logService.error("createDeleteDataModel: $e")
            throw e
        } catch (e: Exception) {
            logService.error("createDeleteDataModel: $e")
            // Other errors are kept in the model so the remaining images still get a model of
            // their own.
            DeleteDataModel(imageSource, null, e)
        }
    }

    private fun deleteInput(deleteData: DeleteDataModel): Single<Response> {
        return Single.create<Response> { emitter ->
            val uri = deleteData.source.uri
            val docFileUri = deleteData.wrapper?.docFile?.uri
            val parentUri = deleteData.wrapper?.parentDocFile?.uri
            logService.verbose("Delete start! uri: $uri | file: $docFileUri | parent: $parentUri")

            val image = deleteData.source
            val mediaResponse = deleteByMediaStore(image)
            if (mediaResponse != null) {
                return@create emitter.onSuccess(mediaResponse)
            }

            // No wrapper means the earlier calculation failed; its stored exception, possibly
            // null, is reported with success false.
            if (deleteData.wrapper == null) {
                val exception = deleteData.exception
                val response = Response(image, null, exception, null, false)
                return@create emitter.onSuccess(response)
            }

            val file = deleteData.wrapper.docFile
            val parent = deleteData.wrapper.parentDocFile
            // The name is read before file.delete() runs, for the lookup by name afterwards.
            val name = file.name
            file.delete()
            val documentResponse = deleteByDocumentFile(image, parent, name)
            if (documentResponse != null) {
                // The result is ignored; the document deletion already counts as success.
                mediaStoreService.removeImage(image)
                return@create emitter.onSuccess(documentResponse)
            }

            emitter.onError(DeleteException.UnableToDelete("file: ${file.uri} | parent: ${parent.uri}"))
        }
            .onErrorResumeNext { error ->
                logService.error("Delete FILE failed! | uri: ${deleteData.source.uri} | exception: $error")
                // The error becomes a failed response carrying this image.
                Single.just(Response(deleteData.source, null, error as Exception, null, false))
            }
    }

    private fun deleteByMediaStore(image: ImageSource2): Response? {
        // The MediaStore removal is only tried while external storage is writable.
        return if (ExternalStorageState.isStateWritable && mediaStoreService.removeImage(image)) {
            logService.verbose("Delete by MediaStore success! | uri: ${image.uri}")
            Response(image, null, null, null, true)
        } else {
            null
        }
    }

    // The file counts as deleted once the parent no longer finds it by name.
    private fun deleteByDocumentFile(image: ImageSource2, parent: DocumentFile, fileName: String?): Response? {
        return when {
            fileName == null -> null
            parent.findFile(fileName) != null -> null
            else -> {
                logService.verbose("Delete by DocumentFile success! | uri: ${image.uri}")
                Response(image, null, null, null, true)
            }
        }
    }
}
