/*
 * Finds an image's pixel width and height without decoding its pixels, in two ways: a bounds-only
 * BitmapFactory decode of a content-resolver stream, and the bitmap loader's decodeBounds.
 * readResolution always runs both and prefers the loader's result, falling back to the stream's.
 * Each yields null unless both dimensions are positive.
 */
package app.file.read

import app.storage.permission.ContextProvider
import app.bitmap.BitmapLoader
import app.log.LogService
import android.graphics.BitmapFactory
import android.net.Uri
import app.media.Resolution
import java.io.InputStream

class ResolutionReader(
    private val contextProvider: ContextProvider,
    private val bitmapLoader: BitmapLoader,
    private val logService: LogService
) {
    private fun readResolutionFromBitmap(uri: Uri): Resolution? {
        var resolution: Resolution? = null
        try {
            // Like the stream path, these dimensions are used only when they are positive.
            bitmapLoader.decodeBounds(uri).apply {
                if (outWidth > 0 && outHeight > 0)
                    resolution = Resolution(outWidth, outHeight)
            }
        } catch (_: Exception) { }

        return resolution
    }

    private fun readResolutionFromStream(uri: Uri): Resolution?  {
        var resolution: Resolution? = null
        val options = BitmapFactory.Options()
        // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight, so no bitmap is
        // allocated.
        options.inJustDecodeBounds = true
        var stream: InputStream? = null
        try {
            stream = contextProvider.contentResolver.openInputStream(uri)
            BitmapFactory.decodeStream(stream, null, options)
        } catch (exception: Exception) {
            logService.logError("Get RESOLUTION by uri failed! | uri: $uri | exception: ${exception.message} | ${exception.localizedMessage}")
        } finally {
            stream?.close()
        }
        // Failures are only logged; if the decode could not fill the bounds, the dimensions stay
        // non-positive and null is returned.
        if (options.outWidth > 0 && options.outHeight > 0)
            resolution = Resolution(options.outWidth, options.outHeight)

        return resolution
    }

    fun readResolution(uri: Uri): Resolution? {
        val resolutionByStream = readResolutionFromStream(uri)
        return readResolutionFromBitmap(uri) ?: resolutionByStream
    }
}
