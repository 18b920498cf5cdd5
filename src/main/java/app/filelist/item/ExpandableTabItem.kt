/*
 * Maps each row of the album tab's list to its layout by the row's class: album rows get the album
 * listener, the back row gets the back listener, date sections get no listener, and photo rows get
 * a listener that toggles their selection.
 */
package app.filelist.item

import androidx.databinding.ObservableArrayList
import app.filelist.ClickAction
import app.filelist.PhotoItemListener
import app.gallery.item.ItemSelectionListener
import app.gallery.item.PhotoInfo
import app.gallery.item.PhotoItem
import com.quarerex.BR
import com.quarerex.R
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The album tab: album rows, or inside an album a back row, date sections and photos.
 */
class ExpandableTabItem(
    title: String,
    val items: ObservableArrayList<Any>,
    private val albumListener: PhotoItemListener,
    val selectionListener: ItemSelectionListener,
    private val tapListener: PhotoInfo,
    private val backListener: ClickAction
) : BaseTab(title) {

    /**
     * Each mapping clears the extras first because the same item binding is reused from row to
     * row, so a listener bound for an earlier row's class would otherwise stay set.
     */
    val itemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>()
        .map(AlbumItem::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras()
                .set(BR.item, R.layout.album_item)
                .bindExtra(BR.itemClickListener, albumListener)
        }
        .map(ItemModel::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras()
                .set(BR.item, R.layout.back_item)
                .bindExtra(BR.backItemClickListener, backListener)
        }
        .map(SectionViewModel::class.java, BR.item, R.layout.section_item)
        .map(PhotoItem::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras()
                .set(BR.item, R.layout.photo_item)
                .bindExtra(BR.itemClickListener, selectOnTap)
        }

    /** A photo row of an open album toggles its selection, under the album tab's key "a". */
    private val selectOnTap: PhotoInfo
        get() = object : PhotoInfo {
            // The getter builds a new object on each read, so every photo row binding gets its own
            // listener.
            override fun onTap(item: PhotoItem) = selectionListener.onItemSelected(item, "a")
        }
}
