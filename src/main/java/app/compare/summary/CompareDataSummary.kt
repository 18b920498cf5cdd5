/*
 * Presents a CompareDataModel as left (original) and right (result) values for display, reading
 * from the model afresh on every access. Sizes become human-readable strings, and a missing size
 * becomes an empty string.
 */
package app.compare.summary

import android.net.Uri
import model.CompareDataModel
import app.util.FileSizeFormatter

class CompareDataSummary(private val compareData: CompareDataModel) {

    /**
     * True when the original has a URI or originalFailed is non-null, so an original with a
     * failure value still counts.
     */
    fun hasThumbnail(): Boolean = compareData.getOriginalUri() != null || compareData.originalFailed != null

    fun hasRightUri(): Boolean = compareData.getResultUri() != null

    val leftId get() = compareData.originalResolution.toString()

    val rightId get() = compareData.savedInfo

    val leftCount get() = compareData.originalRotation

    val rightCount get() = compareData.resultRotation

    val leftTitle get() = compareData.originalFailed

    val rightTitle get() = compareData.resultResolution.toString()

    val leftUri get() = compareData.getOriginalUri()

    val rightUri get() = compareData.getResultUri()

    /**
     * A null originalSize skips formatting and yields an empty string, never null.
     */
    val leftSize: String
        get() = compareData.originalSize?.run {
            FileSizeFormatter.formatHumanReadable(toLong())
        } ?: ""

    val rightSize: String
        get() = compareData.resultSize?.run {
            FileSizeFormatter.formatHumanReadable(toLong())
        } ?: ""
}
