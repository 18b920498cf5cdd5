/*
 * Reads the last-modified time, name and size of a local file, found from an explicit path or from
 * a file-scheme uri. Any other input, or any exception, gives null.
 */
package app.file.read

import app.storage2.MediaUtils

import android.net.Uri

import java.io.File

class FileInfoReader {

    /**
     * An explicit path wins over the uri. A non-file uri with no path gives null.
     */
    private fun getFile(uri: Uri, filePath: String?): File? {
        return when {
            filePath != null -> File(filePath)
            MediaUtils.isFileUri(uri) -> uri.path?.let { File(it) }
            else -> null
        }
    }

    fun getLastModified(uri: Uri, filePath: String?): Long? {
        return try {
            getFile(uri, filePath)?.lastModified()
        } catch (e: Exception) {
            null
        }
    }

    fun getName(uri: Uri, filePath: String?): String? {
        return try {
            getFile(uri, filePath)?.name
        } catch (e: Exception) {
            null
        }
    }

    fun getSize(uri: Uri, filePath: String?): Long? {
        return try {
            getFile(uri, filePath)?.length()
        } catch (e: Exception) {
            null
        }
    }
}
