/*
 * Copies the source image's EXIF tags to a written output file.
 */
package app.exif

import android.content.ContentResolver
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.log.LogService
import app.media.ImageSource2
import app.settings.SettingsService
import app.storage.permission.ContextProvider

class ExifService(
    private val contextProvider: ContextProvider,
    private val settingsService: SettingsService,
    private val logService: LogService
) {
    /**
     * With writeExif the tags of the source's original (originalUri: the photo a saved result was made
     * from) are written to the destination; the orientation is reset to
     * normal because the saved pixels are already rotated.
     */
    fun updateExif(inputSource: ImageSource2, destinationUri: Uri, writeExif: Boolean) {
        if (!writeExif) return
        val resolver = contextProvider.contentResolver
        val source = resolver.openInputStream(inputSource.originalUri)?.use { ExifInterface(it) } ?: return
        // Files (the default and temporary folders) are opened by path, documents by descriptor.
        val path = destinationUri.path
        if (destinationUri.scheme == ContentResolver.SCHEME_FILE && path != null) {
            copyTags(source, ExifInterface(path))
        } else {
            resolver.openFileDescriptor(destinationUri, "rw")?.use { copyTags(source, ExifInterface(it.fileDescriptor)) }
        }
        logService.verbose("exif copied to $destinationUri")
    }

    private fun copyTags(source: ExifInterface, destination: ExifInterface) {
        for (tag in TAGS) {
            source.getAttribute(tag)?.let { destination.setAttribute(tag, it) }
        }
        destination.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
        destination.saveAttributes()
    }

    private companion object {
        val TAGS = arrayOf(
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_DATETIME_ORIGINAL, ExifInterface.TAG_DATETIME_DIGITIZED,
            ExifInterface.TAG_OFFSET_TIME, ExifInterface.TAG_OFFSET_TIME_ORIGINAL, ExifInterface.TAG_MAKE,
            ExifInterface.TAG_MODEL, ExifInterface.TAG_EXPOSURE_TIME, ExifInterface.TAG_F_NUMBER,
            ExifInterface.TAG_ISO_SPEED_RATINGS, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_FLASH,
            ExifInterface.TAG_WHITE_BALANCE, ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF, ExifInterface.TAG_GPS_ALTITUDE,
            ExifInterface.TAG_GPS_ALTITUDE_REF, ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP
        )
    }
}
