/*
 * Holds the summary figures shown above a list of compression results and derives display strings
 * and a visibility flag from them.
 */
package app.result

import android.view.View
import app.media.Resolution
import app.util.FileSizeFormatter

data class ResultHeaderItem(
    val sizeOriginal: Long,
    val sizeCompressed: Long,
    val filesString: String,
    val photosCount: Int,
    val resolutionOriginal: Resolution,
    val resolutionCompressed: Resolution,
) {
    /**
     * This is the compressed size as a share of the original, truncated: 250 of 1000 bytes gives
     * 25, not the 75 saved.
     */
    val compressionPercent: Int get() = ((sizeCompressed.toDouble() / sizeOriginal) * 100).toInt()

    val sizeCompressedDisplay: String get() = FileSizeFormatter.formatKbOrMb(sizeCompressed)

    val sizeOriginalDisplay: String get() = FileSizeFormatter.formatKbOrMb(sizeOriginal)

    val photosVisibility: Int get() = if (photosCount == 1) View.INVISIBLE else View.VISIBLE
}
