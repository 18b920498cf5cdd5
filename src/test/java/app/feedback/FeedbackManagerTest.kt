/*
 * Writes the device-info file through FeedbackManager and reads it back from the app's feedback
 * folder. It then unwraps the email intent to check the attachment and the recipient.
 */
package app.feedback

import android.app.Application
import android.content.Intent
import android.net.Uri
import app.logging.FeedbackManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The device-info attachment names the output folder and goes to the feedback address. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackManagerTest {
    @Test
    fun theDeviceInfoAttachmentCarriesTheOutputPathIntoTheEmail() {
        val app = RuntimeEnvironment.getApplication()
        val uri = FeedbackManager.createDeviceInfo(app, mapOf("OutputPath" to "/Pictures/Out")).blockingGet()

        // The attachment's last path segment is the file name inside filesDir/feedback.
        val file = app.filesDir.resolve("feedback").resolve(uri.lastPathSegment!!)
        assertTrue(file.readLines().contains("OutputPath /Pictures/Out"))
        // The returned intent wraps the email in EXTRA_INTENT, as a chooser does, so the email is
        // unwrapped before its extras are read.
        val email = FeedbackManager.createEmailIntent(app, "Feedback", attachments = listOf(uri))
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(uri, email.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
        assertEquals(listOf("feedback@example.com"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
    }
}
