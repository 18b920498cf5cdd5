/*
 * Wraps an image source with an observable enabled flag that starts at defaultEnabled, and a size
 * string that is formatted again on each read.
 */
package preview

import androidx.databinding.ObservableBoolean
import app.media.ImageSource2 as ImageSource
import app.util.FileSizeFormatter

data class PreviewItem(
    val imageSource: ImageSource,
    val defaultEnabled: Boolean
) {
    val enabledState: ObservableBoolean = ObservableBoolean(defaultEnabled)
    val sizeText: String
        get() = FileSizeFormatter.formatKbOrMb(imageSource.size)
    fun enable() {
        enabledState.set(true)
    }
}
