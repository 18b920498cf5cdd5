package app.dialog.config

import androidx.annotation.RawRes

/**
 * The Lottie animation behind a dialog's content.
 */
data class AnimationConfig(
    val alpha: Float,
    @RawRes val animationRes: Int,
    val repeat: Boolean,
    val animate: Boolean,
)
