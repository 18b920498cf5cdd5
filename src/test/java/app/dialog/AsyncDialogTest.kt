/*
 * Opens the dialog on a fully set-up activity and subscribes to its answer through a TestObserver.
 * Each test then acts on the dialog Robolectric last saw shown and checks which values and
 * completion the observer received.
 */
package app.dialog

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.dialog.config.ButtonConfig
import app.dialog.config.TextConfig
import com.quarerex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The message dialog as a Maybe: the primary button answers true, the secondary one false, and a
 * cancelled dialog answers nothing; the dialog closes once it has answered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AsyncDialogTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * Title and both buttons come from plain strings; the first test reads the primary label back.
     */
    private fun show(): AsyncDialog = AsyncDialog.create(activity) {
        title = TextConfig.FromString("Allow notifications?")
        primaryButton = ButtonConfig(TextConfig.FromString("Allow"))
        secondaryButton = ButtonConfig(TextConfig.FromString("Not now"))
    }

    /**
     * Acts on the dialog shown most recently, which each test expects to be the one show() opened.
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun thePrimaryButtonAnswersTrueAndClosesTheDialog() {
        val result = show().toObservable().test()
        val shown = ShadowDialog.getLatestDialog()
        assertEquals("Allow", shown.findViewById<android.widget.TextView>(R.id.wd_d_message_gui_primary_button).text.toString())

        click(R.id.wd_d_message_gui_primary_button)

        // assertResult(true) means exactly one value, true, followed by completion.
        result.assertResult(true)
        assertFalse(shown.isShowing)
    }

    @Test
    fun theSecondaryButtonAnswersFalse() {
        val result = show().toObservable().test()
        click(R.id.wd_d_message_gui_secondary_button)
        result.assertResult(false)
    }

    @Test
    fun aCancelledDialogAnswersNothing() {
        val result = show().toObservable().test()
        ShadowDialog.getLatestDialog().cancel()
        // Idling the main looper runs whatever the cancel posted before the observer is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // No values and a completion: the cancelled dialog ends the stream empty.
        result.assertResult()
    }
}
