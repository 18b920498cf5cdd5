/*
 * Drives FileSizeDialog under Robolectric with a 1 MB starting size. Each test opens a dialog and
 * keeps the observer from test(). It then finds the dialog shown last, checks the kB radio button,
 * types into the size field, clicks the positive button, and checks what the observer got. One
 * repository over the private "sizes" preferences serves every dialog in a test, so a size saved
 * through one dialog is read back when the next dialog lists its entries.
 */
package app.sizelist

import android.app.Application
import android.content.Context
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.settings.output.ShareRepository
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.quarerex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A custom size typed in kB is saved through the repository and listed when the dialog opens again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileSizeDialogTest {
    /**
     * setup() takes the activity through create, start and resume, so a dialog has a live window
     * to show in.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val repository = ShareRepository(activity.getSharedPreferences("sizes", Context.MODE_PRIVATE))

    /**
     * Casts whatever dialog Robolectric recorded last, so after a second dialog opens this returns
     * the newer one.
     */
    private fun shown() = ShadowDialog.getLatestDialog() as MaterialDialog

    @Test
    fun aSavedSizeIsReportedStoredAndListedNextTime() {
        // 1024 * 1024L is the 1 MB size the dialog starts from; test() subscribes so the chosen
        // size lands in result.
        val result = FileSizeDialog(activity, 1024 * 1024L, repository).test()
        // With kB checked, the typed 300 must count as 300 * 1024 = 307200 bytes.
        shown().findViewById<RadioButton>(R.id.rbKB).isChecked = true
        shown().findViewById<EditText>(R.id.etFileSize).setText("300")
        shown().getActionButton(WhichButton.POSITIVE).performClick()

        // assertValue needs exactly one emission of 307200, and after it the repository must hold
        // that single size.
        result.assertValue(300 * 1024L)
        assertEquals(listOf(300 * 1024L), repository.getSizes())

        // The second dialog reads the stored 307200 back and lists it as one row.
        FileSizeDialog(activity, 1024 * 1024L, repository).test()
        val list = shown().findViewById<LinearLayout>(R.id.ll_filesize_list)
        // Every child of the list is read as a TextView, and the only row must be the size
        // formatted as "300 kB".
        assertEquals(listOf("300 kB"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun aSizeUnderTenKbIsRefusedAndTheDialogStaysOpenWithItsError() {
        // 5 kB falls under the 10 kB floor the test name gives, so the click must emit nothing,
        // leave the dialog open and set an error on the field.
        val result = FileSizeDialog(activity, 1024 * 1024L, repository).test()
        shown().findViewById<RadioButton>(R.id.rbKB).isChecked = true
        val field = shown().findViewById<EditText>(R.id.etFileSize)
        field.setText("5")
        shown().getActionButton(WhichButton.POSITIVE).performClick()

        // assertEmpty means no value and no completion, so a refused size does not end the
        // observer's stream.
        result.assertEmpty()
        assertTrue(shown().isShowing)
        assertNotNull(field.error)
    }

    @Test
    fun leavingTheSizeFieldKeepsTheTypedSize() {
        val result = FileSizeDialog(activity, 1024 * 1024L, repository).test()
        shown().findViewById<RadioButton>(R.id.rbKB).isChecked = true
        val field = shown().findViewById<EditText>(R.id.etFileSize)
        field.setText("300")
        // Calls the focus listener directly with hasFocus false to act as leaving the field;
        // whatever it does to the text, the click afterwards must still yield 307200.
        field.onFocusChangeListener.onFocusChange(field, false)
        shown().getActionButton(WhichButton.POSITIVE).performClick()

        result.assertValue(300 * 1024L)
    }
}
