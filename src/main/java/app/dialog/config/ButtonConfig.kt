package app.dialog.config

import androidx.annotation.ColorRes

/**
 * A dialog button: its text, whether it is styled as the primary one (null keeps the layout's
 * background) and its background color.
 */
data class ButtonConfig(
    val text: TextConfig,
    val isPrimary: Boolean? = null,
    @ColorRes val bgColorRes: Int? = null,
)
