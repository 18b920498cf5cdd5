/*
 * Shows a dialog where the user enters a file size as a number with a kB or MB unit, or taps one
 * of the stored sizes, and reports the result in bytes. J builds and shows the dialog. bindViews
 * then finds its views, attaches listeners, lists the stored sizes and shows the initial size.
 * Text edits, unit changes and size taps all set sizeValue and unit, and updateSelectedSize turns
 * those into selectedSize. Save checks selectedSize, stores it through the repository, passes it
 * to observer.onSuccess and dismisses the dialog. Every dismissal then calls observer.onComplete.
 */
package app.sizelist

import android.app.Activity
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quarerex.R
import app.settings.output.ShareRepository
import app.util.FileSizeFormatter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeObserver

class FileSizeDialog(
    private val activity: Activity,
    private val initialSize: Long,
    private val appDataService: ShareRepository
) : Maybe<Long>() {

    private var editText: EditText? = null
    private var unitGroup: RadioGroup? = null
    private var kbButton: RadioButton? = null
    private var mbButton: RadioButton? = null
    private var emptyLabel: TextView? = null
    private var sizeList: LinearLayout? = null

    private var unit: String? = null
    private var sizeValue = 0.0
    /**
     * Size in bytes that Save checks, stores and reports. It starts as the size passed in and is
     * rebuilt whenever the number or the unit changes.
     */
    private var selectedSize = initialSize
    // Set while the text is changed from code, so the watcher ignores it
    private var updating = false

    /**
     * Assigned in showDialog before bindViews runs, because bindViews reads it to find the views.
     */
    private lateinit var dialog: MaterialDialog

    override fun subscribeActual(observer: MaybeObserver<in Long>) {
        observer.onSubscribe(io.reactivex.rxjava3.disposables.Disposable.empty())
        showDialog(observer)
    }

    private fun showDialog(observer: MaybeObserver<in Long>) {
        var resultSent = false
        val dialog = MaterialDialog(activity)
            .title(R.string.custom_file_size)
            .cancelable(true)
            .noAutoDismiss()
            .customView(R.layout.dialog_filesize)
            .positiveButton(R.string.save) {
                // it.dismiss() is reached only when this check passes, so onSuccess only ever
                // receives a size of at least 10240 bytes, and a refused size stays open with its
                // error shown.
                if (validateInput()) {
                    saveSize()
                    resultSent = true
                    observer.onSuccess(selectedSize)
                    it.dismiss()
                }
            }
            .negativeButton(R.string.cancel) { it.dismiss() }
        // Runs on every dismissal. After a save the observer has had onSuccess and gets nothing
        // more, while cancelling gives onComplete alone.
        dialog.setOnDismissListener { if (!resultSent) observer.onComplete() }

        dialog.show()
        this.dialog = dialog
        bindViews()
    }

    private fun bindViews() {
        editText = dialog.findViewById(R.id.etFileSize) as EditText
        unitGroup = dialog.findViewById(R.id.radioGroupFileSize) as RadioGroup
        kbButton = dialog.findViewById(R.id.rbKB) as RadioButton
        mbButton = dialog.findViewById(R.id.RbMB) as RadioButton
        emptyLabel = dialog.findViewById(R.id.tv_empty_filesize_list) as TextView
        sizeList = dialog.findViewById(R.id.ll_filesize_list) as LinearLayout

        setupTextListeners()
        setupUnitGroup()
        populateSizes()
        // Runs after the listeners are attached. The radio button it checks fires the group
        // listener, which recomputes selectedSize from the same sizeValue and unit.
        showSize(initialSize)
    }

    private fun populateSizes() {
        val sizes = appDataService.getSizes()

        if (sizes.isEmpty()) {
            emptyLabel?.visibility = View.GONE
            sizeList?.visibility = View.GONE
        } else {
            emptyLabel?.visibility = View.VISIBLE
            sizeList?.visibility = View.VISIBLE

            for (f in sizes) {
                val tv = TextView(activity)

                tv.text = FileSizeFormatter.formatHumanReadable(f)
                tv.paintFlags = tv.paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
                tv.typeface = Typeface.DEFAULT_BOLD
                tv.setTextColor(ContextCompat.getColor(activity, R.color.google_blue))
                tv.setTextSize(0, activity.resources.getDimension(R.dimen._6ssp))
                tv.setPadding(0, 0, 0, activity.resources.getDimensionPixelSize(R.dimen._10sdp))
                // Tapping a stored size rewrites the field, the unit and selectedSize through
                // showSize, the same way the initial size is shown.
                tv.setOnClickListener { showSize(f) }

                sizeList?.addView(tv)
            }
        }
    }

    private fun setupTextListeners() {
        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable) {
                if (updating) return
                // An emptied field leaves sizeValue and selectedSize at their previous values.
                if (s.isEmpty()) return

                try {
                    // Commas become dots before parsing, so "2,5" with MB gives 2.5 and a
                    // selectedSize of 2621440. Text that still fails to parse is ignored and keeps
                    // the old value.
                    sizeValue = normalizeDecimal(editText!!.text.toString()).toDouble()
                    updateSelectedSize()
                } catch (_: Exception) {
                }
            }
        })

        editText?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) refreshEditText()
        }
    }

    private fun setupUnitGroup() {
        unitGroup?.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == kbButton?.id) {
                unit = "kB"
                updateSelectedSize()
            }
            if (checkedId == mbButton?.id) {
                unit = "MB"
                updateSelectedSize()
            }
        }
    }

    private fun updateSelectedSize() {
        when (unit) {
            "kB" -> selectedSize = (sizeValue * 1024).toLong()
            "MB" -> selectedSize = (sizeValue * 1024 * 1024).toLong()
        }
    }

    private fun showSize(size: Long) {
        // Sizes under 1024 kB (1048576 bytes) are shown in kB and larger ones in MB. For example,
        // 512000 shows as 500 kB and 1536000 as about 1.46 MB, and selectedSize is then recomputed
        // from that value.
        val kb = size / 1024

        updating = true

        if (kb < 1024) {
            unit = "kB"
            sizeValue = size.toDouble() / 1024
            kbButton?.isChecked = true
            editText?.setText(normalizeDecimal(FileSizeFormatter.formatKb(size)))
        } else {
            unit = "MB"
            sizeValue = size.toDouble() / (1024 * 1024)
            mbButton?.isChecked = true
            editText?.setText(normalizeDecimal(FileSizeFormatter.formatMb(size)))
        }

        updateSelectedSize()
        updating = false
    }

    // Sizes below 10 kB are rejected
    private fun validateInput(): Boolean {
        return if (selectedSize >= 10240L) {
            editText?.error = null
            true
        } else {
            editText?.error = activity.getString(R.string.error_field_required)
            false
        }
    }

    private fun saveSize() {
        // Persists the value through the repository. The list of stored sizes is read only when
        // the dialog opens.
        appDataService.saveFileSize(selectedSize)
    }

    private fun refreshEditText() {
        showSize(selectedSize)
    }

    private fun normalizeDecimal(s: String): String {
        // Only commas are replaced, and the caller still has to parse the result as a Double.
        return s.replace(",", ".")
    }

}
