package app.dialog.config

import android.widget.LinearLayout

/**
 * How a dialog's buttons are laid out.
 */
enum class Orientation(val layoutOrientation: Int) {
    Horizontal(LinearLayout.HORIZONTAL),
    Vertical(LinearLayout.VERTICAL),
}
