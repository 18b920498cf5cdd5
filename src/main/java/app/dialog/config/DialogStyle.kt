package app.dialog.config

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * The colors of a dialog; each unset one keeps the dialog's default.
 */
data class DialogStyle(
    @DrawableRes val iconRes: Int? = null,
    @ColorRes val iconBackgroundColor: Int? = null,
    @ColorRes val closeButtonColor: Int? = null,
    @ColorRes val textColor: Int? = null,
    @ColorRes val progressColor: Int? = null,
    @ColorRes val progressBackgroundColor: Int? = null,
    @ColorRes val cardColor: Int? = null,
    @ColorRes val buttonColor: Int? = null,
    @ColorRes val primaryButtonTextColor: Int? = null,
    @ColorRes val secondaryButtonTextColor: Int? = null,
)
