/*
 * Hands out URIs for camera photos kept in one "Camera" folder under the app's internal files
 * directory. createNewImageUri deletes whatever that folder holds and then names a new JPEG after
 * a string resource and the current time in milliseconds. getLatestImageUri reads back the first
 * file the folder lists. Both turn the File into a URI through toUri, which tries a FileProvider
 * content URI first and falls back to a plain file URI.
 */
package app.camera

import com.quarerex.R
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import app.support.AppContextWrapper

internal class CameraImageUris(
    private val context: Context,
    private val stringProvider: AppContextWrapper
) {
    private fun prepareNewImageFile(): File? {
        return try {
            getCameraDirectory().listFiles()?.forEach { it.delete() }
            val filename = createImageFileName()
            // This only builds a path and does not create the file. Any exception from listing,
            // deleting or looking up the string gives null.
            File(getCameraDirectory(), filename)
        } catch (e: Exception) {
            null
        }
    }

    private fun getCameraDirectory(): File {
        val file = File(context.filesDir, "Camera")
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    private fun createImageFileName(): String {
        val nameBase = stringProvider.getString(R.string.camera_picture_filename_base)
        return "${nameBase}_${System.currentTimeMillis()}.jpg"
    }

    fun createNewImageUri(): Uri? {
        val file = prepareNewImageFile()
        return file?.toUri()
    }

    fun getLatestImageUri(): Uri? {
        val file = getCameraDirectory().listFiles()?.firstOrNull()
        return file?.toUri()
    }

    /**
     * The FileProvider authority is the package name plus ".fileprovider". If that lookup throws,
     * Uri.fromFile is tried, and null is returned only if both fail.
     */
    private fun File.toUri(): Uri? {
        return try {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", this)
        } catch (e: Exception) {
            try {
                Uri.fromFile(this)
            } catch (e: Exception) {
                null
            }
        }
    }

    companion object
}
