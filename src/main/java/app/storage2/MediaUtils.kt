/*
 * Classifies content and file Uris and turns them into absolute paths, either from the real file
 * behind an opened descriptor or by parsing the document id in the last path segment.
 * isInDownloads tries the descriptor first, then the document id. Both paths rewrite
 * /mnt/media_rw/ to /storage/ so results fit the /storage/XXXX-XXXX form used across this package.
 */
package app.storage2

import androidx.documentfile.provider.DocumentFile
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import java.io.File
import java.nio.file.Paths
import java.util.regex.Pattern

internal fun Uri.buildDocumentUri(authority: String) =
    Uri.parse("$this/document/${Uri.encode(DocumentIds.toDocumentId(authority))}")

internal fun Uri.hasPath() = this.path != null

internal fun Uri.isInDownloads(context: Context): Boolean {
    // Unless DocumentFile.m returns true or this is a tree Uri, the result is false.
    if (!DocumentFile.isDocumentUri(context, this) && !this.isTreeUri()) return false
    if (authority == "com.android.providers.downloads.documents") return true

    val path = getFilePathFromDescriptor(context)
        ?: resolveDocumentPath(
            context,
            isSource = true,
        )
        ?: return false
    val pattern = """/storage/[A-Z0-9]{4}-[A-Z0-9]{4}/${Environment.DIRECTORY_DOWNLOADS}(/.*)?"""
    val pattern2 = """/storage/emulated/0/${Environment.DIRECTORY_DOWNLOADS}(/.*)?"""
    val matcher = Pattern.compile(pattern).matcher(path)
    val matcher2 = Pattern.compile(pattern2).matcher(path)
    return when {
        matcher.matches() -> true
        matcher2.matches() -> true
        else -> false
    }
}

internal fun Uri.isFileScheme(): Boolean {
    return this.scheme == ContentResolver.SCHEME_FILE
}

internal fun Uri.isAppPrivateFile(context: Context): Boolean = with(this) {
    // A file-scheme Uri containing <package>/files anywhere also counts.
    if (this.toString().startsWith(Uri.fromFile(File(context.filesDir.absolutePath)).toString())) return true
    if (this.toString().contains("${context.packageName}/files") &&
        this.isFileScheme()
    ) {
        return true
    }
    return false
}

internal fun Uri.isSdCardFile(context: Context): Boolean {
    if (!this.isFileScheme()) return false

    val path = this.path ?: return false
    // find() accepts the volume id anywhere in the rewritten path.
    val absolutePath = DisplayNames.resolveVolumePath(context, path)
    val pattern = """storage/[A-Z0-9]{4}-[A-Z0-9]{4}"""
    return Pattern.compile(pattern).matcher(absolutePath).find()
}

internal fun Uri.isTreeUri(): Boolean {
    val paths = pathSegments
    return paths.size >= 2 && ("tree" == paths[0])
}

internal fun Uri.resolveDocumentPath(
    context: Context,
    isSource: Boolean,
): String? = with(this) {
    // A throwing lookup becomes null and the first non-null one is used; isSource picks whether
    // l() or n() must hold.
    val singleUri = runCatching { DocumentFile.fromTreeUri(context, this@resolveDocumentPath) }
    val treeUri = runCatching { DocumentFile.fromSingleUri(context, this@resolveDocumentPath) }
    val document = singleUri.getOrNull() ?: treeUri.getOrNull() ?: return null
    if (isSource && !document.isDirectory) return null
    if (!isSource && !document.isFile) return null

    val path = this.lastPathSegment ?: return null
    // primary:DCIM/a.jpg splits into storage id primary and document path DCIM/a.jpg.
    val storageId = path.split(":").firstOrNull() ?: return null
    val documentPath = path.split(":").lastOrNull()

    val documentsFolderPath = "/storage/emulated/0/${Environment.DIRECTORY_DOWNLOADS}"
    val absolutePath = when {
        // raw:/storage/x.pdf yields /storage/x.pdf, another prefixed id yields null, and an id
        // without a colon maps to the Download folder.
        this.authority == "com.android.providers.downloads.documents" -> {
            if (path.contains(":")) {
                if (storageId == "raw") {
                    documentPath
                } else {
                    null
                }
            } else {
                documentsFolderPath
            }
        }
        toString().startsWith("content://com.android.providers.downloads.documents") -> {
            if (path.contains(":")) {
                if (storageId == "raw") {
                    documentPath
                } else {
                    null
                }
            } else {
                documentsFolderPath
            }
        }
        else -> {
            StringBuilder().run {
                // AB12-CD34:Pictures/x.png gives /storage/AB12-CD34/Pictures/x.png; any other id
                // goes under /storage/emulated/0/.
                val uuidPattern = "[A-Z0-9]{4}-[A-Z0-9]{4}"
                val matcher = Pattern.compile(uuidPattern).matcher(storageId)
                if (matcher.find()) {
                    append("/storage/$storageId/")
                } else {
                    append("/storage/emulated/0/")
                }
                documentPath ?: return null
                append("$documentPath")
                val result = toString()
                if (result.startsWith("/mnt/media_rw/")) {
                    result.replace("/mnt/media_rw/", "/storage/")
                } else {
                    result
                }
            }
        }
    }

    absolutePath
}

internal fun Uri.getFilePathFromDescriptor(context: Context): String? {
    // File Uris with a path return it without opening anything.
    if (this.isFileScheme() && this.hasPath()) {
        return this.path
    }
    return try {
        val fileDescriptor = context.contentResolver.openFileDescriptor(this, "r") ?: return null
        fileDescriptor.use {
            // The descriptor is closed by use; /proc/self/fd/<fd> is a link to the opened file,
            // resolved to its target here.
            val path = "/proc/self/fd/${it.fd}"
            val file = if (Build.VERSION.SDK_INT >= 26) {
                Paths.get(path).toRealPath().toFile()
            } else {
                File(path).canonicalFile
            }
            val absolutePath = file?.absolutePath ?: return null
            // A result still under /proc/ is rejected; the rewrites below map the /mnt/media_rw/
            // and /data/data/ forms to /storage/ and /data/user/0/.
            if (absolutePath.startsWith("/proc/")) return null

            if (absolutePath.startsWith("/mnt/media_rw/")) {
                return absolutePath.replace("/mnt/media_rw/", "/storage/")
            }
            if (absolutePath.startsWith("/data/data/")) {
                return absolutePath.replace(
                    "/data/data/",
                    "/data/user/0/",
                )
            }
            absolutePath
        }
    } catch (exception: Exception) {
        // Any failure is logged and gives null.
        Log.e("ImageResizeLib", exception.toString())
        null
    }
}

internal fun Uri.getUriSegments(): List<String> {
    val uriString = Uri.decode(this.toString())
    val regex = "/|:".toRegex()
    return uriString
        .replace("content://", "")
        .replace("file://", "")
        .split(regex)
        .filter { it.isNotEmpty() }
}

/**
 * The helpers above for callers that name them as MediaUtils.x(uri, context), plus the name and
 * path look-ups that ask the content resolver.
 */
internal object MediaUtils {
    fun isFileUri(uri: Uri) = uri.isFileScheme()

    fun isFileScheme(uri: Uri) = uri.isFileScheme()

    fun isTreeUri(uri: Uri) = uri.isTreeUri()

    fun isAppPrivateFile(uri: Uri, context: Context) = uri.isAppPrivateFile(context)

    fun isSdCardFile(uri: Uri, context: Context) = uri.isSdCardFile(context)

    fun resolveDocumentPath(uri: Uri, context: Context, isSource: Boolean) = uri.resolveDocumentPath(context, isSource)

    fun getFilePathFromDescriptor(uri: Uri, context: Context) = uri.getFilePathFromDescriptor(context)

    fun getPathSegments(uri: Uri) = uri.getUriSegments()

    /** The file path of a file uri, else the path the opened descriptor points at. */
    fun getPath(uri: Uri, context: Context): String? = uri.getFilePathFromDescriptor(context)

    /**
     * The MediaStore _data column of the uri's row; with mustExist, only a path whose file exists.
     */
    fun getDataPath(uri: Uri, context: Context, mustExist: Boolean): String? =
        queryString(uri, context, MediaStore.MediaColumns.DATA)
            ?.takeIf { !mustExist || File(it).exists() }

    fun getDisplayName(uri: Uri, context: Context): String? =
        queryString(uri, context, OpenableColumns.DISPLAY_NAME)

    /**
     * The display name, else the name of the file the uri points at; with allowAbsolutePath, that
     * file's whole path instead of its name.
     */
    fun getDisplayNameOrPath(uri: Uri, context: Context, allowAbsolutePath: Boolean = true): String? {
        getDisplayName(uri, context)?.let { return it }
        val path = getPath(uri, context) ?: getDataPath(uri, context, false) ?: return null
        return if (allowAbsolutePath) path else DisplayNames.getFileName(path)
    }

    /** A uri of the app's own file provider, such as a camera photo: no media store row. */
    fun isMca(uri: Uri, context: Context) = uri.authority == context.packageName + ".fileprovider"

    fun getRealPathFromURI(uri: Uri, context: Context): String? = getDataPath(uri, context, false)

    /** Copies the uri's content into the cache folder (or files folder) and gives the copy's path. */
    fun saveMediaFileToStorage(uri: Uri, context: Context, toFilesDir: Boolean): String? = try {
        val name = File(getDisplayName(uri, context) ?: uri.lastPathSegment ?: "image").name
        val file = File(if (toFilesDir) context.filesDir else context.cacheDir, name)
        context.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        file.path
    } catch (exception: Exception) {
        Log.e("ImageResizeLib", exception.toString())
        null
    }

    /** Whether the uri opens for writing. */
    fun isUriWritable(uri: Uri, context: Context): Boolean = try {
        context.contentResolver.openFileDescriptor(uri, "wa")?.close() != null
    } catch (exception: Exception) {
        false
    }

    /** A path on the primary shared storage, where scoped storage applies. */
    fun isScopedPath(path: String) =
        ExternalStorageState.isScopedStorage() && path.startsWith(Environment.getExternalStorageDirectory().absolutePath)

    fun isExternalStorageDocument(uri: Uri) = uri.authority == "com.android.externalstorage.documents"

    fun canUsePath(uri: Uri) = uri.hasPath()

    private fun queryString(uri: Uri, context: Context, column: String): String? = try {
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            val index = cursor.getColumnIndex(column)
            if (index >= 0 && cursor.moveToFirst()) cursor.getString(index)?.takeIf { it.isNotEmpty() } else null
        }
    } catch (exception: Exception) {
        Log.e("ImageResizeLib", exception.toString())
        null
    }
}
