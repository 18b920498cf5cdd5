/*
 * Holds summary values for a set of files and formats size and resolution for display. Equality is
 * based on all four constructor values.
 */
package app.gallery.item

import app.media.Resolution
import app.util.FileSizeFormatter

class DetailsItem(
    val filesCountString: String,
    private val filesSize: Long,
    private val filesResolution: Resolution,
    val sources: List<Any>
) {

    val filesResolutionLabel: String
        get() = filesResolution.toString()

    /**
     * Recomputed on every read, because it is a getter with no stored value.
     */
    val filesSizeText: String
        get() = FileSizeFormatter.formatKbOrMb(filesSize)

    /**
     * sources is compared with List equality, so the result also depends on how each element
     * implements equals.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (
            other is DetailsItem &&
                filesCountString == other.filesCountString &&
                filesSize == other.filesSize &&
                filesResolution == other.filesResolution &&
                sources == other.sources
            )

    /**
     * Combines the same four fields that equals uses, so equal items always share a hash.
     */
    override fun hashCode(): Int {
        var result = filesCountString.hashCode()
        result = 31 * result + filesSize.hashCode()
        result = 31 * result + filesResolution.hashCode()
        result = 31 * result + sources.hashCode()
        return result
    }

    override fun toString(): String =
        "DetailsItem(filesCountString=$filesCountString, filesSize=$filesSize, filesResolution=$filesResolution, sources=$sources)"

}
