/*
 * Holds the source and resized bitmaps, the result width and height, and a nullable
 * lastResizeResolutionOOM.
 */
package app.compression

import android.graphics.Bitmap
import app.media.Resolution

data class ResizeResultBitmap(
    val bitmapToResize: Bitmap,
    val bitmapResized: Bitmap,
    val resultWidth: Int,
    val resultHeight: Int,
    val lastResizeResolutionOOM: Resolution?,
)
