/*
 * Rotation in degrees from an EXIF orientation tag, and from the MediaStore orientation column.
 */
package app.util

import androidx.exifinterface.media.ExifInterface

object ExifRotation {
    /**
     * Only the three rotating tags give a rotation; normal, flips and unknown values give 0.
     */
    fun toExifRotation(orientation: Int): Int = when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> 90
        ExifInterface.ORIENTATION_ROTATE_180 -> 180
        ExifInterface.ORIENTATION_ROTATE_270 -> 270
        else -> 0
    }

    /**
     * The MediaStore column already holds degrees; -1 (absent) and any other value give 0.
     */
    fun rotationOf(orientation: Int): Int = when (orientation) {
        90, 180, 270 -> orientation
        else -> 0
    }
}
