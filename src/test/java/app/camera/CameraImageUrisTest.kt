/*
 * Checks CameraImageUris, which hands out URIs for new captures in a Camera folder under filesDir.
 * Each test writes a file under the URI's last path segment to act as a finished capture. One test
 * shows that the next URI is named photo_<digits>.jpg and that creating it clears the earlier
 * file. The other shows that getLatestImageUri names the one file present.
 */
package app.camera

import android.app.Application
import app.support.AppContextWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraImageUrisTest {
    private val context = RuntimeEnvironment.getApplication()
    private val uris = CameraImageUris(context, AppContextWrapper(context))

    @Test
    fun aNewCaptureIsNamedFromTheBaseAndReplacesEarlierOnes() {
        val first = uris.createNewImageUri()!!
        // Writes the capture where the camera would, so the next createNewImageUri has an earlier
        // file to remove.
        File(context.filesDir, "Camera/" + first.lastPathSegment).writeText("x")

        val second = uris.createNewImageUri()!!
        assertTrue(second.lastPathSegment!!.matches(Regex("photo_\\d+\\.jpg")))
        // The folder is empty here: the first file was removed, and nothing has been written yet
        // for the second URI.
        assertEquals(0, File(context.filesDir, "Camera").listFiles()!!.size)
    }

    @Test
    fun theLatestUriIsTheOneFileInTheCameraFolder() {
        val uri = uris.createNewImageUri()!!
        File(context.filesDir, "Camera/" + uri.lastPathSegment).writeText("x")
        assertEquals(uri.lastPathSegment, uris.getLatestImageUri()!!.lastPathSegment)
    }
}
