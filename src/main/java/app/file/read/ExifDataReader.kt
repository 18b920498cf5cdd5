/*
 * Reads an image's capture date and orientation from its EXIF block, opening the content through
 * the context's ContentResolver. readExifData owns the stream and hands one ExifInterface to both
 * private readers. It closes the stream whether or not parsing succeeds.
 */
package app.file.read

import androidx.exifinterface.media.ExifInterface

import android.net.Uri

import java.io.InputStream

import app.storage.permission.ContextProvider
import app.log.LogService
import app.util.ExifRotation
import app.storage2.getDateTime
import app.storage2.getDateTimeDigitized
import app.storage2.getDateTimeOriginal

class ExifDataReader(
    private val contextProvider: ContextProvider,
    private val logService: LogService
) {

    /**
     * Takes the first date found: the original capture time first, then the digitized time, then
     * the plain date-time tag. It gives null only when all three helpers give null.
     */
    private fun readDate(exifInterface: ExifInterface): Long? {
        return getDateTimeOriginal(exifInterface)
            ?: getDateTimeDigitized(exifInterface)
            ?: getDateTime(exifInterface)
    }

    private fun readRotation(exifInterface: ExifInterface): Int? {
        return try {
            // A missing orientation tag counts as normal. An exception is logged and gives null,
            // and the date is still read.
            val orientation =
                exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            ExifRotation.toExifRotation(orientation)
        } catch (e: Exception) {
            logService.log("Get ROTATION failed! | exception: ${e.message} | ${e.localizedMessage}")
            null
        }
    }

    @Suppress("KotlinConstantConditions")
    fun readExifData(uri: Uri): ExifDataWrapper? {
        // Declared outside the try so finally can close it whether opening, parsing or reading
        // fails. If the resolver returns no stream, the !! throws and the call ends as a logged
        // null.
        var inputStream: InputStream? = null
        return try {
            inputStream = contextProvider.contentResolver.openInputStream(uri)
            val exifReader = ExifInterface(inputStream!!)
            val rotation = readRotation(exifReader)
            val dateCreated = readDate(exifReader)
            ExifDataWrapper(dateCreated, rotation)
        } catch (e: Exception) {
            logService.log(
                "Get EXIF DATA failed! | uri: $uri | exception: ${e.message} | ${e.localizedMessage}"
            )
            null
        } finally {
            inputStream?.close()
        }
    }

    /**
     * Date and rotation are nullable independently of each other, so a wrapper can come back with
     * either one or both empty.
     */
    data class ExifDataWrapper(
        val date: Long?,
        val rotation: Int?
    )
}
