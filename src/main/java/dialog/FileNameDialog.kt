/*
 * Shows a MaterialDialog with a text input prefilled with fileName and passes the entered text to
 * callback as a String.
 */
package dialog

import android.app.Activity
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input

class FileNameDialog(private val activity: Activity) {

	fun showInputDialog(fileName: String, callback: (String) -> Unit) {
		val dialog = MaterialDialog(activity)
		dialog.input(prefill = fileName, callback = { _, input ->
			callback(input.toString())
		})
		dialog.show()
	}

}
