/*
 * Writes a bitmap to a content Uri in a format chosen from the file extension, then recycles it.
 * In finally, the stream is closed if it was opened, the recycle decision is made, and only then
 * is any recorded exception thrown.
 */
package app.bitmap

import android.graphics.Bitmap
import android.net.Uri
import app.storage.permission.ContextProvider
import app.system.AndroidVersion
import com.welvavio.lib.exception.BitmapException
import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * Service to handle Bitmap Persistence
 */
class BitmapSaver(
    private val contextProvider: ContextProvider
) {
  /**
   * webp uses WEBP_LOSSY where AndroidVersion allows it and WEBP otherwise. png maps to PNG, and
   * any other extension, including uppercase ones, maps to JPEG.
   */
  private fun formatFor(extension: String): Bitmap.CompressFormat {
    return when (extension) {
      "webp" -> if (AndroidVersion.supportsWebpLossy()) {
        Bitmap.CompressFormat.WEBP_LOSSY
      } else {
        Bitmap.CompressFormat.WEBP
      }
      "png" -> Bitmap.CompressFormat.PNG
      else -> Bitmap.CompressFormat.JPEG
    }
  }

  fun saveBitmap(
      bitmap: Bitmap,
      uri: Uri,
      extension: String,
      quality: Int,
      recycleOnError: Boolean
  ) {
    var os: OutputStream? = null
    var exception: Throwable? = null
    var doRecycle = false

    try {
      // prepare for saving
      val stream = contextProvider.contentResolver.openOutputStream(uri)!!
      os = stream
      // save the file
      bitmap.compress(formatFor(extension), quality, stream)
      stream.flush()
    } catch (ex1: FileNotFoundException) {
      exception = BitmapException.FileNodFound(ex1.message, ex1)
    } catch (ex: Exception) {
      exception = BitmapException.UnableToSave(ex.message, ex)
      doRecycle = true
    } catch (ex: Throwable) {
      // Errors such as OutOfMemoryError are rethrown unwrapped.
      exception = ex
      doRecycle = true
    } finally {
      os?.close()
      // On success the bitmap is always recycled. A FileNotFoundException recycles it only when
      // recycleOnError is true, while every other failure recycles it.
      if (exception == null) {
        if (!bitmap.isRecycled) {
          bitmap.recycle()
        }
      } else if (!bitmap.isRecycled && (recycleOnError || doRecycle)) {
        bitmap.recycle()
      }
      exception?.let {
        throw it
      }
    }
  }
}
