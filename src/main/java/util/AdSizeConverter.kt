/* Converts a banner width in pixels to dp with the screen's density. */
package util

import android.util.DisplayMetrics

object AdSizeConverter {
    fun pxToDp(displayMetrics: DisplayMetrics, px: Int): Float = px / displayMetrics.density
}
