package app.imagedelete

import app.storage.permission.ContextProvider
import I6.b_2
import I6.h_2
import I6.q_2
import I6.u_2
import app.log.LogService
import N4.MediaStoreScanner
import O4.ImageDialogs
import R.a_2
import V4.ExternalStorageState
import V4.FileService
import V4.MediaUtils
import android.net.Uri
import com.welvavio.lib.exception.DeleteException
import com.welvavio.lib.exception.PermissionsException
import app.media.DocumentFileWrapper
import app.media.ImageSource
import app.media.ResizeResponse
import z4.DeleteModel

internal class ImageDeleter(
    private val contextProvider: ContextProvider,
    private val documentFileService: FileService,
    private val permissionsService: ImageDialogs,
    private val mediaStoreService: MediaStoreScanner,
    private val logService: LogService
) {

    fun delete(imageSources: List<ImageSource>): q_2<ResizeResponse> {
        return checkImagePermissions(imageSources)
            .e(
                createDeleteResults(imageSources)
            )
            .m { deleteModelList ->
                q_2.t(deleteModelList)
                    .r { deleteData -> deleteInput(deleteData) }
            }
    }

    private fun checkImagePermissions(imageSources: List<ImageSource>): b_2 {

        val uriList: List<Uri> = imageSources
            .map { image -> image.uri }

        // An empty list or a list of only writable URIs needs no permission dialog; otherwise the
        // dialog gets the full list, not only the unwritable images.
        return if (uriList.isEmpty() || uriList.all { uri -> MediaUtils.isUriWritable(uri, contextProvider.context) }) {
            b_2.f()
        } else {
            b_2.l { permissionsService.deleteImagesPermissionsDialog(imageSources) }
        }
    }

    private fun createDeleteResults(imageSources: List<ImageSource>): u_2<List<DeleteModel>> {
        val deleteList = mutableListOf<DeleteModel>()
        return h_2.A(imageSources)
            .x { image -> u_2.n { createDeleteDataModel(image, deleteList, imageSources) } }
            .j { deleteData -> deleteList.add(deleteData) }
            .S()
    }

    private fun createDeleteDataModel(imageSource: ImageSource, deleteList: List<DeleteModel>, imageSources: List<ImageSource>): DeleteModel {
        return try {
            //  Calculate the document files that are planned to be deleted.
            val plannedToDelete: List<DocumentFileWrapper> = deleteList.mapNotNull { data -> data.wrapper }

            //  Calculate the other images, excluding the current. These should not be deleted.
            val plannedToRemain: List<ImageSource> = imageSources.filterNot { image -> image.isSameContent(imageSource) }

            val wrapper = documentFileService.calculateDocumentFiles(imageSource, plannedToDelete, plannedToRemain)
            DeleteModel(imageSource, wrapper, null)
        } catch (e: PermissionsException) {
            logService.error("createDeleteDataModel: $e")
            throw e
        } catch (e: Exception) {
            logService.error("createDeleteDataModel: $e")
            // Other errors are kept in the model so the remaining images still get a model of
            // their own.
            DeleteModel(imageSource, null, e)
        }
    }

    private fun deleteInput(deleteData: DeleteModel): u_2<ResizeResponse> {
        return u_2.f<ResizeResponse> { emitter ->
            val uri = deleteData.source.uri
            val docFileUri = deleteData.wrapper?.docFile?.k()
            val parentUri = deleteData.wrapper?.parentDocFile?.k()
            logService.verbose("Delete start! uri: $uri | file: $docFileUri | parent: $parentUri")

            val image = deleteData.source
            val mediaResponse = deleteByMediaStore(image)
            if (mediaResponse != null) {
                return@f emitter.onSuccess(mediaResponse)
            }

            // No wrapper means the earlier calculation failed; its stored exception, possibly
            // null, is reported with success false.
            if (deleteData.wrapper == null) {
                val exception = deleteData.exception
                val response = ResizeResponse(image, null, exception, null, false)
                return@f emitter.onSuccess(response)
            }

            val file = deleteData.wrapper.docFile
            val parent = deleteData.wrapper.parentDocFile
            // The name is read before file.c() runs, for the lookup by name afterwards.
            val name = file.i()
            file.c()
            val documentResponse = deleteByDocumentFile(image, parent, name)
            if (documentResponse != null) {
                // The result is ignored; the document deletion already counts as success.
                mediaStoreService.removeImage(image)
                return@f emitter.onSuccess(documentResponse)
            }

            emitter.b(DeleteException.UnableToDelete("file: ${file.k()} | parent: ${parent.k()}"))
        }
            .r { error ->
                logService.error("Delete FILE failed! | uri: ${deleteData.source.uri} | exception: $error")
                // The error becomes a failed response carrying this image.
                u_2.o(ResizeResponse(deleteData.source, null, error as Exception, null, false))
            }
    }

    private fun deleteByMediaStore(image: ImageSource): ResizeResponse? {
        // The MediaStore removal is only tried while external storage is writable.
        return if (ExternalStorageState.isStateWritable && mediaStoreService.removeImage(image)) {
            logService.verbose("Delete by MediaStore success! | uri: ${image.uri}")
            ResizeResponse(image, null, null, null, true)
        } else {
            null
        }
    }

    // The file counts as deleted once the parent no longer finds it by name.
    private fun deleteByDocumentFile(image: ImageSource, parent: a_2, fileName: String?): ResizeResponse? {
        return when {
            fileName == null -> null
            parent.e(fileName) != null -> null
            else -> {
                logService.verbose("Delete by DocumentFile success! | uri: ${image.uri}")
                ResizeResponse(image, null, null, null, true)
            }
        }
    }
}
