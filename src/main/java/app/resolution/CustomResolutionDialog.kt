/*
 * Shows a dialog for editing a width and height that start from a reference resolution, and emits
 * the chosen size and its keep-aspect-ratio flag to one observer. J calls showDialog, which builds
 * and shows the MaterialDialog and then calls bindViews to find the inputs, fill them and attach
 * listeners. The width and height fields are the shared state. Each text watcher updates its own
 * dimension, recomputes the other while the ratio is locked, and writes it back with
 * suppressUpdates set. Odd values are rounded up to the next even number.
 */
package app.resolution

import com.quarerex.R
import android.app.Activity
import android.content.DialogInterface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.welvavio.lib.data.ImageResolution
import kotlin.math.roundToInt

class CustomResolutionDialog(
	private val activity: Activity,
	private val referenceResolution: ImageResolution,
) : io.reactivex.rxjava3.core.Maybe<CustomResolutionDialog.CustomResolution>() {

	/**
	 * These hold the current dimensions. They are seeded from the reference and read by
	 * buildCustomResolution when OK is pressed.
	 */
	private var width: Int = referenceResolution.width
	private var height: Int = referenceResolution.height
	private var keepAspectRatio: Boolean = true
	private lateinit var dialog: MaterialDialog

	private var widthInput: EditText? = null
	private var heightInput: EditText? = null
	private var keepAspectRatioBox: CheckBox? = null
	/**
	 * Set while code writes into an input, so that input's watcher ignores the change. Without it,
	 * the two watchers would feed each other and drift through rounding.
	 */
	private var suppressUpdates: Boolean = false


	override fun subscribeActual(observer: io.reactivex.rxjava3.core.MaybeObserver<in CustomResolution>) {
		observer.onSubscribe(io.reactivex.rxjava3.disposables.Disposable.empty())
		showDialog(observer)
	}

	private fun buildCustomResolution() = CustomResolution(ImageResolution(width, height), keepAspectRatio)

	private fun setHeightText() {
		heightInput?.setText(height.toString())
	}

	private fun setWidthText() {
		widthInput?.setText(width.toString())
	}

	private fun computeHeightFromWidth() {
		// Long arithmetic keeps the product from overflowing Int. The integer division truncates
		// before roundToInt. Example: with a 1920x1080 reference and width 1001, 1081080/1920
		// gives 563, which is odd and becomes 564.
		val newHeight = (referenceResolution.height.toLong() * width / referenceResolution.width).toFloat().roundToInt()
		height = if (newHeight % 2 == 1) newHeight + 1 else newHeight
	}

	private fun computeWidthFromHeight() {
		// This mirrors computeHeightFromWidth with the axes swapped.
		val newWidth = (referenceResolution.width.toLong() * height / referenceResolution.height).toFloat().roundToInt()
		width = if (newWidth % 2 == 1) newWidth + 1 else newWidth
	}

	private fun bindViews() {
		widthInput = dialog.findViewById<View>(R.id.width) as EditText
		heightInput = dialog.findViewById<View>(R.id.height) as EditText
		keepAspectRatioBox = dialog.findViewById<View>(R.id.keep_aspect_ratio) as CheckBox

		setHeightText()
		setWidthText()

		// This is set before the checked-change listener is attached, so restoring the initial
		// state triggers no recompute.
		keepAspectRatioBox?.isChecked = keepAspectRatio

		bindWidthInput()
		bindHeightInput()

		keepAspectRatioBox?.setOnCheckedChangeListener(::onKeepAspectRatioChanged)
	}

	/**
	 * Locking the ratio again snaps the height to the current width. Unlocking leaves both values
	 * as they are.
	 */
	private fun onKeepAspectRatioChanged(buttonView: CompoundButton, isChecked: Boolean) {
		keepAspectRatio = isChecked
		if (keepAspectRatio) {
			computeHeightFromWidth()
			suppressUpdates = true
			setHeightText()
			suppressUpdates = false
		}
	}

	private fun bindHeightInput() {
		heightInput?.addTextChangedListener(object : TextWatcher {

			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

			// Empty text, non-numeric text (the swallowed toInt failure) and values below 1 leave
			// the stored height unchanged until focus leaves the field.
			override fun afterTextChanged(s: Editable) {
				if (suppressUpdates) return
				if (s.isEmpty()) return
				try {
					val newValue = s.toString().toInt()
					if (newValue < 1) return
					// An odd entry is stored as the next even number, so 401 becomes 402, while
					// the field keeps showing 401 until focus is lost.
					height = if (newValue % 2 == 1) newValue + 1 else newValue
					if (keepAspectRatio) computeWidthFromHeight()
					suppressUpdates = true
					setWidthText()
					suppressUpdates = false
				} catch (e: Exception) {
					// nothing to do
				}
			}
		})
		heightInput?.setOnFocusChangeListener(::onHeightFocusChanged)

	}

	private fun bindWidthInput() {
		widthInput?.addTextChangedListener(object : TextWatcher {

			override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

			override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

			// Mirror of the height watcher: it stores an even width and, while the ratio is
			// locked, pushes the recomputed height into its field.
			override fun afterTextChanged(s: Editable) {
				if (suppressUpdates) return
				if (s.isEmpty()) return
				try {
					val newValue = s.toString().toInt()
					if (newValue < 1) return
					width = if (newValue % 2 == 1) newValue + 1 else newValue
					if (keepAspectRatio) computeHeightFromWidth()
					suppressUpdates = true
					setHeightText()
					suppressUpdates = false
				} catch (e: Exception) {
					// nothing to do
				}
			}
		})
		widthInput?.setOnFocusChangeListener(::onWidthFocusChanged)
	}

	/**
	 * On blur the field is rewritten from the stored value. suppressUpdates is not set, so the
	 * watcher re-parses that already even value and leaves it unchanged.
	 */
	private fun onHeightFocusChanged(view: View, hasFocus: Boolean) {
		if (!hasFocus) setHeightText()
	}

	private fun onWidthFocusChanged(view: View, hasFocus: Boolean) {
		if (!hasFocus) setWidthText()
	}

	private fun showDialog(observer: io.reactivex.rxjava3.core.MaybeObserver<in CustomResolution>) {
		var resultSent = false
		dialog = MaterialDialog(activity).apply {

			title(res = R.string.customized)
			cancelable(true)
			customView(viewRes = R.layout.fragment_custom_resolution)

			positiveButton(R.string.ok) {
				// onSuccess is sent before dismiss, and the dismiss listener then sends
				// nothing more.
				if (height > 0 && width > 0) {
					resultSent = true
					observer.onSuccess(buildCustomResolution())
					dialog.dismiss()
				}
			}

			negativeButton(R.string.cancel)
			// Every dismissal without a result, including cancel and back, completes the observer,
			// so a cancelled dialog completes without a value.
			setOnDismissListener { di -> if (!resultSent) notifyObserverComplete(observer, di) }

			show()
		}
		bindViews()
	}

	private fun notifyObserverComplete(observer: io.reactivex.rxjava3.core.MaybeObserver<in CustomResolution>, @Suppress("UNUSED_PARAMETER") di: DialogInterface) =
		observer.onComplete()


	/**
	 * The chosen size, plus whether the ratio was locked when OK was pressed.
	 */
	data class CustomResolution(
		val resolution: ImageResolution,
		val keepAspectRatio: Boolean
	)
}
