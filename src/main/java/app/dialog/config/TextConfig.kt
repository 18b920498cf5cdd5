package app.dialog.config

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/**
 * A dialog text, from a string resource or a plain string, with an optional color.
 */
sealed class TextConfig(@ColorRes val colorRes: Int?) {
    abstract fun text(context: Context): String

    class FromResource(@StringRes private val resId: Int, @ColorRes colorRes: Int? = null) : TextConfig(colorRes) {
        override fun text(context: Context): String = context.getString(resId)
    }

    class FromString(private val value: String, @ColorRes colorRes: Int? = null) : TextConfig(colorRes) {
        override fun text(context: Context): String = value
    }
}
