/*
 * Android version checks used by the image library.
 */
package app.system

import android.os.Build

object AndroidVersion {
    /** Bitmap.CompressFormat.WEBP_LOSSY exists from Android 11 (API 30). */
    fun supportsWebpLossy(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
}
