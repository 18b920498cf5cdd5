package app.compressor

import app.media.Resolution

/**
 * Maps a [Resolution] to a compression quality factor.
 */
object JpegQualityPolicy {

    /**
     * Only the width decides: up to 400 gives 100, up to 800 gives 95, wider 90.
     */
    fun jpegQuality(resolution: Resolution): Int =
        when (resolution.width) {
            in Int.MIN_VALUE..400 -> 100
            in 401..800 -> 95
            else -> 90
        }
}
