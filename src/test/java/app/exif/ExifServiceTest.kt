/*
 * Builds a real ExifService over test settings that ask for EXIF copying. It writes a small JPEG
 * tagged with a maker, a capture time and a 90-degree orientation, and has the service copy those
 * tags onto a second JPEG. The output is then reopened with ExifInterface to see which tags
 * arrived.
 */
package app.exif

import testing.testSettings
import android.graphics.Bitmap
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import app.log.LogService
import app.media.ImageSource2
import app.storage.permission.ContextProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * NATIVE graphics make Bitmap.compress write a real JPEG that ExifInterface can open and save.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExifServiceTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun service(): ExifService {
        // Copying is on in the settings, so the second test shows that writeExif = false on its
        // own keeps the output untouched.
        val settings = testSettings(context, shouldCopyExif = true)
        val log = LogService(context, settings)
        return ExifService(ContextProvider(context, log), settings, log)
    }

    private fun jpeg(name: String): File {
        val file = File(context.cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        // A blank 40 x 30 bitmap at quality 90; the encoded file has no Make tag of its own, which
        // the second test relies on.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    private fun rotatedSource(): ImageSource2 {
        val file = jpeg("source.jpg")
        ExifInterface(file.absolutePath).apply {
            setAttribute(ExifInterface.TAG_MAKE, "Maker")
            setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, "2020:01:02 03:04:05")
            setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_ROTATE_90.toString())
            // saveAttributes rewrites the file in place, so the tags are on disk before the
            // service reads the source.
            saveAttributes()
        }
        return ImageSource2(uri = Uri.fromFile(file), filename = file.name)
    }

    @Test
    fun copiesTheSourceTagsWithTheOrientationResetBecauseThePixelsAreAlreadyRotated() {
        val output = jpeg("copied.jpg")

        service().updateExif(rotatedSource(), Uri.fromFile(output), writeExif = true)

        val exif = ExifInterface(output.absolutePath)
        assertEquals("Maker", exif.getAttribute(ExifInterface.TAG_MAKE))
        assertEquals("2020:01:02 03:04:05", exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL))
        // The default -1 tells a missing orientation tag apart from a wrong value.
        assertEquals(ExifInterface.ORIENTATION_NORMAL, exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1))
    }

    @Test
    fun leavesTheOutputAloneWithoutWriteExif() {
        val output = jpeg("untouched.jpg")

        service().updateExif(rotatedSource(), Uri.fromFile(output), writeExif = false)

        assertNull(ExifInterface(output.absolutePath).getAttribute(ExifInterface.TAG_MAKE))
    }
}
