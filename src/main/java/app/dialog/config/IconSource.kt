package app.dialog.config

import androidx.annotation.ColorRes
import androidx.annotation.RawRes

/**
 * The icon above a dialog's title, with the color of the card behind it.
 */
sealed class IconSource(@ColorRes val colorResId: Int?) {
    class LottieIconSource(
        @RawRes val animationRes: Int,
        val repeat: Boolean = true,
        val animate: Boolean = true,
        @ColorRes colorResId: Int? = null,
    ) : IconSource(colorResId)
}
