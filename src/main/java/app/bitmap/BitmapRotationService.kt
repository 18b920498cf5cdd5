/*
 * Rotates decoded bitmaps to match an ImageSource2's rotation and frees the source bitmap once a
 * new one has been made.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.Matrix
import app.media.ImageSource2
import com.welvavio.lib.exception.BitmapException

class BitmapRotationService {
  companion object

  fun rotateBitmap(
      srcBitmap: Bitmap,
      degree: Int
  ): Bitmap =
      try {
        val m = Matrix()
        m.setRotate(degree.toFloat())

        val rotated = Bitmap.createBitmap(
            srcBitmap,
            0, 0,
            srcBitmap.width, srcBitmap.height,
            m, true
        )

        // createBitmap can hand back the source itself, so the source is recycled only when a
        // distinct bitmap came back and the source isn't already recycled.
        if (rotated != srcBitmap && !srcBitmap.isRecycled) {
          srcBitmap.recycle()
        }

        rotated
      } catch (ex: Exception) {
        throw BitmapException.Rotate(ex.message, ex)
      }

  fun rotateIfNeeded(source: ImageSource2, bm: Bitmap): Bitmap {
    val rotation = source.rotation
    // only right-angle rotations are applied
    if (rotation == 90 || rotation == 180 || rotation == 270) {
      return rotateBitmap(bm, rotation)
    }
    // Any other value, such as 0 or -90, returns the bitmap untouched.
    return bm
  }
}
