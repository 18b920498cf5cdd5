/*
 * One album row: its name, how many photos it holds, its first photo as cover, and whether all
 * of its photos are selected.
 */
package app.filelist.item

import android.net.Uri
import androidx.databinding.ObservableBoolean
import model.AlbumModel

class AlbumItem(
    val title: String,
    count: Int,
    val album: AlbumModel,
    checked: Boolean
) {
    val subtitle: String = count.toString()

    val uri: Uri? get() = album.getCoverUri()

    val selected = ObservableBoolean(checked)

    val isChecked: Boolean get() = selected.get()

    fun changeSelection() = selected.set(!selected.get())
}
