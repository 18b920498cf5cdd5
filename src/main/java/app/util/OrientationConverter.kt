package app.util

import android.media.ExifInterface

object OrientationConverter {
    /**
     * Maps an EXIF orientation tag to the degrees the image viewer accepts. Any other value gives 0.
     */
    @JvmStatic
    fun convert(orientation: Int): Int = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }
}
