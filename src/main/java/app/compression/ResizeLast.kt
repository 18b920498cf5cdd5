/*
 * Groups optional resolution, size, quality and error values; all of them default to null or
 * false.
 */
package app.compression

import app.media.Resolution

data class ResizeLast(
    val resolution: Resolution? = null,
    val fileSize: Long? = null,
    val quality: Int? = null,
    val error: Throwable? = null,
    val shouldStay: Boolean = false
)
