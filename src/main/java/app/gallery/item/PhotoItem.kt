/*
 * Wraps an image source with an observable checked flag for bindings. Identity depends only on the
 * source uri, so the checked state never affects equality.
 */
package app.gallery.item

import androidx.databinding.ObservableBoolean
import app.media.ImageSource2
import app.util.FileSizeFormatter

class PhotoItem(
    val imageSource: ImageSource2,
    private val checked: Boolean
) {

    /**
     * Starts from checked; later toggles change only this observable, so toString still shows the
     * constructor value.
     */
    val checkedObservable = ObservableBoolean(checked)

    val sizeText: String
        get() = FileSizeFormatter.formatKbOrMb(imageSource.size)

    fun isChecked() = checkedObservable.get()

    fun toggleChecked() = checkedObservable.set(!checkedObservable.get())

    fun uncheck() = checkedObservable.set(false)

    /**
     * The javaClass check makes instances of a subclass unequal to a PhotoItem with the same uri.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (javaClass != other?.javaClass) {
            return false
        }
        other as PhotoItem
        if (imageSource.uri != other.imageSource.uri) {
            return false
        }
        return true
    }

    override fun hashCode(): Int = imageSource.uri.hashCode()

    override fun toString(): String = "PhotoItem(imageSource=$imageSource, _checked=$checked)"

}
