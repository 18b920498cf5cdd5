/*
 * Wraps an AlertDialog that is built from the builder's layout and shown while the constructor is
 * still running. Because of this, subclasses can look up views with findView in their own property
 * initializers. Cancelling the dialog runs cancelCallback, whether it comes from cancel() or from
 * the user when the dialog is cancelable. dismiss() does not run it.
 */
package app.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import app.dialog.config.DialogStyle
import com.quarerex.R

/**
 * Base class for dialogs.
 */
abstract class BaseDialog(builder: DialogBuilder) {
    protected val style: DialogStyle? = builder.style
    protected var cancelCallback: (() -> Unit)? = null
    protected val isCancelable: Boolean = builder.isCancelable

    private val dialog: AlertDialog
    private fun dispatchCancel(dialog: DialogInterface) {
        cancelCallback?.invoke()
    }
    init {
        dialog = AlertDialog.Builder(ContextThemeWrapper(builder.context2, R.style.wd_d_dialog))
            .setView(builder.layoutRes)
            .show()
            .apply {
                // The window background is made transparent so that only the inflated layout's own
                // drawing shows around the content.
                window?.setBackgroundDrawableResource(android.R.color.transparent)
                setCancelable(builder.isCancelable)
                setOnCancelListener(this@BaseDialog::dispatchCancel)
            }
    }
    fun dismiss() = dialog.dismiss()
    fun cancel() = dialog.cancel()

    /**
     * Base builder class for building dialogs.
     */
    abstract class DialogBuilder(private val context: Context, @LayoutRes val layoutRes: Int) {
        val context2: Context
            get() = context
        var isCancelable: Boolean = true
        var style: DialogStyle? = null
    }
    /**
     * requireNotNull throws IllegalArgumentException when the id is not present in the shown
     * layout.
     */
    protected fun findView(@IdRes id: Int): View = requireNotNull(dialog.findViewById(id))
}
