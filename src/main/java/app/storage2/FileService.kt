/*
 * Turns an image source into a DocumentFileWrapper holding the file, its parent folder, the
 * parent's child list and the resolved path. resolve derives a filesystem path and a file name,
 * then tries earlier crawled results, a File-based lookup under the parent folder and finally a
 * lookup through persisted tree permissions, granting and persisting uri permissions on the way.
 * Several steps run the write probe, which creates and deletes a file in the parent folder. When
 * nothing is found, a lookup error or a need-access exception from the dialogs service is thrown.
 */
package app.storage2

import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import app.log.LogService
import app.media.DocumentFileWrapper
import app.media.ImageSource2
import app.media.store.MediaStoreScanner
import app.storage.permission.ContextProvider
import com.welvavio.lib.exception.DocumentFileException
import com.welvavio.lib.exception.PermissionsException
import storage.permission.ImageDialogs
import java.io.File

/**
 * Resolves a [ImageSource2] to a [DocumentFileWrapper].
 *
 * Resolution strategy of [resolve] (in order):
 *  1. Cache  — see [findCachedFile]
 *  2. RAW    — see [findRawFile]
 *  3. Tree   — see [findTreeDocument]
 *  4. [PermissionsException.NeedAccessToStorage] if all above return null and the parent folder is not writable
 *
 */
class FileService(
    private val contextProvider: ContextProvider,
    private val permissionsService: ImageDialogs,
    private val mediaStoreService: MediaStoreScanner,
    private val logService: LogService,
) {

    /**
     * Resolves [imageSourceModel] to a [DocumentFileWrapper].
     *
     * @param imageSourceModel The source to resolve.
     * @param crawledDocuments Already resolved documents, checked before any other lookup.
     * @param childSources If non-empty, [DocumentFileWrapper.childrenOfParentFolder] is filtered
     *   to the files named by these sources.
     *
     * @throws PermissionsException.NeedAccessToStorage when write access to the parent is required.
     */
    fun resolve(
        imageSourceModel: ImageSource2,
        crawledDocuments: List<DocumentFileWrapper>? = null,
        childSources: List<ImageSource2>? = null,
    ): DocumentFileWrapper {
        val inputUri = imageSourceModel.uri
        // The first non-null source wins; a null path skips step 2 and makes getParentDocument
        // throw in step 4.
        val path: String? = contextProvider.resolvePath(imageSourceModel)

        // File name taken from the path, the uri's last segment or the source
        val relPath = (DisplayNames.instance.getFileName(path ?: inputUri.lastPathSegment)
            ?: imageSourceModel.filename
            ?: throw DocumentFileException.UnableToGetFileName("inputUri: $inputUri}"))

        // ── Step 1: Cache ─────────────────────────────────────────────────────
        findCachedFile(path, relPath, crawledDocuments.orEmpty())?.let { return it }

        // ── Step 2: RAW file ──────────────────────────────────────────────────

        var pathException: Exception? = null
        var rawFile: DocumentFileWrapper? = null

        // A failure here, such as a missing parent folder, is kept instead of thrown so the tree
        // lookup still runs; it is rethrown in step 4 only if that also finds nothing.
        if (!path.isNullOrEmpty())
            try {
                rawFile = findRawFile(path, relPath)
            } catch (e: Exception) {
                pathException = e
                logService.log("Can not get RAW DocumentFile from path: $path | $e")
                mediaStoreService.logRefreshUri(inputUri)
            }

        // ── Step 3: Tree ──────────────────────────────────────────────────────
        if (rawFile == null) {
            // The parent is the input uri's storage tree document when it exists, otherwise a
            // persisted tree covering the path; both helpers grant and persist permissions on the
            // uri they build.
            val parentTreeUri = (contextProvider.getDocumentFromUri(inputUri)
                ?: contextProvider.findPersistedParent(path))

            // Listed once and reused for the name match and as the wrapper's child list.
            val parentChildren = parentTreeUri?.listFiles()?.toList()
            // The fallback only accepts a writable directory and also runs when the parent has no
            // child named relPath.
            val file = parentChildren?.firstOrNull { it.name == relPath } ?: findTreeDocument(path, false)

            // A file found without a parent folder is discarded.
            if (parentTreeUri != null && file != null)
                rawFile = DocumentFileWrapper(
                    docFile = file,
                    parentDocFile = parentTreeUri,
                    childrenOfParentFolder = parentChildren,
                    resolvedPath = path
                )
        }

        // ── Step 4: Give up ─────────────────────────────────────────────────
        if (rawFile == null) {
            if (pathException != null) throw pathException

            // Throws UnableToGetParent when the path is null or its parent folder does not exist.
            val parent = getParentDocument(path)
            // When the probe fails but the dialogs service builds no exception, or when the parent
            // is writable, control falls through to the final UnableToGetFile.
            if (!isWritableByProbe(parent)) {
                val exception = permissionsService.createNeedAccessException(parent, path)
                if (exception != null) throw exception
            }
        }

        // ── Wrap ──────────────────────────────────────────────────────────────
        // Narrow the children of the parent folder to the files named by childSources.

        if (rawFile != null && !childSources.isNullOrEmpty()){
            // Example: sources a.jpg and b.jpg with children a.jpg, c.jpg and b.jpg leave a.jpg
            // and b.jpg; unnamed children never match and a null list stays null.
            val filteredChildren = rawFile.childrenOfParentFolder
                ?.filter { it.name in childSources.mapNotNull { it.filename } }

            rawFile = rawFile.copy(childrenOfParentFolder = filteredChildren)
        }

        return rawFile ?: throw DocumentFileException.UnableToGetFile("Can not found ")
    }

    /**
     * RAW file lookup: finds the parent folder of [path], then the file named [fileName] among its
     * children, via [DocumentFile.findFile] or from [path] itself.
     * Returns null if the parent fails the write probe or, where [ExternalStorageState] is
     * supported, the file is not a directory.
     */
    private fun findRawFile(
        path: String?,
        fileName: String
    ): DocumentFileWrapper? {
        // Throws when the path is null or the parent is missing; resolve catches this.
        val parent = getParentDocument(path)
        val parentChildren = parent.listFiles().toList()

        // Tries the listed children, then findFile, then the path itself; when
        // ExternalStorageState is supported, a non-directory result becomes null.
        val file = (parentChildren.firstOrNull { it.name == fileName }
            ?: parent.findFile(fileName)
            ?: getFileFromPath(path))
            .takeUnless { file -> ExternalStorageState.instance.isSupported && file?.isDirectory == false }

        // The probe runs before the null check, so every call creates and deletes a probe file in
        // the parent.
        return if (isWritableByProbe(parent) && file != null)
            DocumentFileWrapper(file, parent, parentChildren, path)
        else
            null
    }

    /**
     * Returns a [DocumentFile] from a path string.
     *
     * @throws DocumentFileException.UnableToGetFile if the path is null or the [DocumentFile] can not be created.
     */
    fun getFileFromPath(path: String?): DocumentFile {
        if (path == null) {
            throw DocumentFileException.UnableToGetFile("File path is null")
        }
        try {
            // Any failure while wrapping is rethrown as UnableToGetFile, without the original
            // cause.
            val file = DocumentFile.fromFile(File(path))
            return file
        }catch (e: Exception){
            throw DocumentFileException.UnableToGetFile("Can not create DocumentFile from path: $path")
        }
    }

    /**
     * Searches the persisted tree URIs for one that contains [path] and returns the matching
     * [DocumentFile]. With [onlyWritable] the document uri of the path is matched, otherwise its tree uri.
     * The result must be writable and either a directory or, with [onlyWritable], pass [isWritableDocument].
     */
    fun findTreeDocument(
        path: String?,
        onlyWritable: Boolean,
    ): DocumentFile? {
        if (path == null) return null

        val volumePath = DisplayNames.instance.resolveVolumePath(contextProvider.context, path)
        // Only tree permissions count, longest uri string first, so when two persisted trees both
        // occur in the target uri, a 60-character one is tried before a 40-character one.
        val permissions = contextProvider.contentResolver.persistedUriPermissions
            .filter{ it.uri.isTreeUri()}
            .toList()
            .sortedWith(compareBy { -it.uri.toString().length })
        // With onlyWritable the path's document uri is matched, otherwise its tree uri; if none
        // can be built there is no result.
        val treeUri = (if (onlyWritable) UriBuilder.toDocumentUri(volumePath) else UriBuilder.toTreeUri(volumePath))
            ?: return null
        // The match is a case-sensitive substring test. Because && binds tighter than ||, the
        // final filter needs canWrite and either onlyWritable with isWritableDocument or a
        // directory; with onlyWritable false only a writable directory is returned.
        return permissions
            .firstOrNull { treeUri.toString().contains(it.uri.toString(), false) }
            ?.let{
                val docUri = it.uri.buildDocumentUri(volumePath)
                DocumentFile.fromTreeUri(contextProvider.context, docUri)
            }
            ?.takeIf { tree ->
                tree.canWrite() && (
                        onlyWritable && isWritableDocument(tree) ||
                                tree.isDirectory
                        )
            }
    }

    private companion object {

        /**
         * Looks up the file in [crawledDocuments]: takes the entry whose path has the same first
         * path segment as [path], then the sibling named [fileName]. Returns null if not found.
         */
        private fun findCachedFile(
            path: String?,
            fileName: String?,
            crawledDocuments: List<DocumentFileWrapper>,
        ): DocumentFileWrapper? {
            if (crawledDocuments.isEmpty())
                return null

            // Entries are matched on getFirstPathSegment, the value getParentDocument uses as the
            // parent folder's path.
            val pathFirst = DisplayNames.instance.getFirstPathSegment(path) ?: return null
            // Only the first matching entry is examined; if it lacks the file, null is returned
            // even when a later entry has it.
            val entry = crawledDocuments.firstOrNull { doc ->
                DisplayNames.instance.getFirstPathSegment(doc.resolvedPath) == pathFirst
            } ?: return null

            val parentTree = entry.parentDocFile
            val siblings = entry.childrenOfParentFolder ?: return null
            val file = siblings.firstOrNull { it.name == fileName } ?: return null
            // The entry's parent and child list are shared; only the file and path differ.
            return DocumentFileWrapper(
                docFile = file,
                parentDocFile = parentTree,
                childrenOfParentFolder = siblings,
                resolvedPath = path,
            )
        }

        /**
         * Returns the parent folder of the given file path as a [DocumentFile].
         *
         * @throws DocumentFileException.UnableToGetParent if it can not be read or does not exist.
         */
        private fun getParentDocument(
            path: String?,
        ): DocumentFile {
            if (path == null)
                throw DocumentFileException.UnableToGetParent("Unable to read parent path from: $path")

            val realPath = DisplayNames.instance.getFirstPathSegment(path)
                ?: throw DocumentFileException.UnableToGetParent("Unable to read parent path from: $path")

            // An existing folder is returned; a wrapping exception and a missing folder both end
            // in UnableToGetParent, with different messages.
            try {
                val parent = DocumentFile.fromFile(File(realPath))
                if (parent.exists()) return parent
            }catch (e:Exception){
                throw DocumentFileException.UnableToGetParent("Can not create DocumentFile from path: $realPath")
            }
            throw DocumentFileException.UnableToGetParent("Unable to read parent path from: $path")
        }

        /**
         * Finds a persisted tree permission that covers [path] and returns the writable
         * [DocumentFile] of the path's folder inside it.
         */
        private fun ContextProvider.findPersistedParent(
            path: String?,
        ): DocumentFile? {
            if (path == null) {
                return null
            }

            // The tree uri of the whole volume path selects the permission, while its first path
            // segment names the folder opened inside it.
            val volumePath = DisplayNames.instance.resolveVolumePath(this.context, path)
            val treeUri = UriBuilder.toTreeUri(volumePath) ?: return null
            val volumePathRel = DisplayNames.instance.getFirstPathSegment(volumePath) ?: return null

            // Same selection as findTreeDocument: tree permissions only, longest first,
            // case-sensitive substring match.
            val entry = this.contentResolver.persistedUriPermissions
                .filter { it.uri.isTreeUri() }
                .toList()
                .sortedWith(compareBy { -it.uri.toString().length })
                .firstOrNull { treeUri.toString().contains(it.uri.toString(), false) }
                ?: return null


            val targetUri = entry.uri.buildDocumentUri(volumePathRel)
            this.grantUriPermissions(targetUri)
            this.persistUriPermission(targetUri)

            // For a directory isWritableDocument is true, so canWrite alone decides; other
            // documents must also pass the probe.
            return DocumentFile.fromTreeUri(this.context, targetUri)
                ?.takeIf { it.canWrite() && isWritableDocument(it) }
        }



        /**
         * Converts [inputUri] to a storage URI, takes the uri permissions on it and returns
         * its tree [DocumentFile] if it exists.
         */
        private fun ContextProvider.getDocumentFromUri(inputUri: Uri): DocumentFile? {
            val toStorage = UriBuilder.toStorageUri(inputUri, this.context) ?: return null

            this.persistUriPermission(toStorage)
            this.grantUriPermissions(toStorage)

            // resolve uses this as the parent folder, so a tree document that does not exist is
            // dropped.
            return DocumentFile.fromTreeUri(this.context, toStorage)
                ?.takeIf { it.exists()}
        }



        /**
         * Resolves the best available file path for a [ImageSource2] by chaining:
         * media store data → descriptor path → document path resolution → file URI path.
         */
        private fun ContextProvider.resolvePath(
            imageSourceModel: ImageSource2,
        ): String? {
            val inputUri = imageSourceModel.uri

            // The file scheme test is case-sensitive and a null scheme yields null.
            return imageSourceModel.mediaStoreModel?.path
                ?: inputUri.getFilePathFromDescriptor(this.context)
                ?: inputUri.resolveDocumentPath(this.context, false)
                // Fallback for file:// URIs
                ?: if (inputUri.getScheme().equals("file", false)) inputUri.getPath()
                else null
        }
    }
}
