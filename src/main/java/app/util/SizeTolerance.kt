/*
 * Tolerances of the MediaStore look-ups that match a file by size and date.
 */
package app.util

import kotlin.math.abs

object SizeTolerance {
    private const val DATE_WINDOW_MS = 60_000L

    /** One step of the size window, in bytes. */
    fun tolerance(): Long = 1024L

    /**
     * Whether a MediaStore date lies within a minute of the reference time in milliseconds; a
     * 10-digit value counts as seconds. A missing or non-positive date never matches.
     */
    fun isWithin(reference: Long, value: Long?): Boolean {
        if (value == null || value <= 0) return false
        val millis = if (value.toString().length == 10) value * 1000 else value
        return abs(reference - millis) <= DATE_WINDOW_MS
    }
}
