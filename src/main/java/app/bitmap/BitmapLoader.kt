/*
 * Decodes images from content Uris through read-only file descriptors opened with the
 * ContextProvider's content resolver. Both public methods open a descriptor through
 * openFileDescriptor, decode from it and close it in finally, so the descriptor is released on
 * success and on failure. Every failure reaches the caller as a BitmapException. decodeBounds
 * returns fresh options that hold only the decoded image bounds, while decodeBitmap decodes pixels
 * with the options the caller passes in.
 */
package app.bitmap

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.ParcelFileDescriptor
import app.log.LogService
import app.storage.permission.ContextProvider
import com.welvavio.lib.exception.BitmapException
import java.io.FileNotFoundException

/**
 * Service to handle BitMap creation
 */
class BitmapLoader(
    private val contextProvider: ContextProvider,
    private val logService: LogService
) {
  companion object

  /**
   * Open failures map to BitmapException kinds: a missing file to FileNodFound, a denied read to
   * LostPermissions, and a null descriptor or any other exception to UnknownLoader.
   */
  private fun openFileDescriptor(uri: Uri): ParcelFileDescriptor {
    return try {
      contextProvider.contentResolver.openFileDescriptor(uri, "r")
          ?: throw BitmapException.UnknownLoader("ParcelFileDescriptor == null")
    } catch (ex: FileNotFoundException) {
      throw BitmapException.FileNodFound("Unable to read Bitmap: ${ex.message}", ex)
    } catch (ex: SecurityException) {
      throw BitmapException.LostPermissions("Permissions lost to read Bitmap: ${ex.message}", ex)
    } catch (ex: Exception) {
      throw BitmapException.UnknownLoader(ex.message)
    }
  }

  fun decodeBitmap(
      uri: Uri,
      opts: BitmapFactory.Options
  ): Bitmap {
    val descriptor = openFileDescriptor(uri)
    return try {
      // lets decode the image
      val fd = descriptor.fileDescriptor

      logService.info("Create BITMAP success! | uri: $uri")

      val bitmap: Bitmap = BitmapFactory.decodeFileDescriptor(fd, null, opts)
      bitmap
    } catch (ex: Exception) {
      logService.error(
          "Create BITMAP failed! | uri: $uri | exception: ${ex.message} | ${ex.localizedMessage}"
      )
      ex.printStackTrace()
      throw BitmapException.UnknownLoader(ex.message, ex)
    } finally {
      descriptor.close()
    }
  }

  fun decodeBounds(uri: Uri): BitmapFactory.Options {
    val descriptor = openFileDescriptor(uri)
    return try {
      val fd = descriptor.fileDescriptor
      val opts = BitmapFactory.Options().apply {
        // With inJustDecodeBounds set, the decode call only fills the out fields of opts and
        // allocates no pixels, so its return value is ignored.
        inJustDecodeBounds = true
      }
      BitmapFactory.decodeFileDescriptor(fd, null, opts)
      opts
    } catch (ex: Exception) {
      ex.printStackTrace()
      throw BitmapException.UnknownLoader(ex.message, ex)
    } finally {
      descriptor.close()
    }
  }
}
