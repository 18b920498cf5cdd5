/*
 * Holds one result row's resolution, image and temp result, and exposes a formatted size and a
 * details visibility flag.
 */
package app.result

import android.net.Uri
import android.view.View
import app.util.FileSizeFormatter
import model.TempResultModel as TempResult

data class ResultItem(
    val resolution: String,
    private val size: Long,
    val imageUri: Uri,
    var tempResult: TempResult,
    private val _detailsVisible: Boolean
) {
    /**
     * Hidden details use GONE, so they take no layout space.
     */
    val detailsVisibility: Int get() = if (!_detailsVisible) View.GONE else View.VISIBLE

    val sizeDisplay: String get() = FileSizeFormatter.formatKbOrMb(size)
}
