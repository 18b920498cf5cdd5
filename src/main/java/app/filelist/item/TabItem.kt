package app.filelist.item

import androidx.databinding.ObservableArrayList
import app.gallery.item.ItemSelectionListener
import app.gallery.item.PhotoInfo
import app.gallery.item.PhotoItem
import com.quarerex.BR
import com.quarerex.R
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * A flat tab of photos. The key names the tab to the selection listener.
 */
class TabItem(
    title: String,
    val items: ObservableArrayList<Any>,
    val selectionListener: ItemSelectionListener,
    private val tapListener: PhotoInfo,
    val key: String
) : BaseTab(title) {

    val itemBinding: OnItemBindClass<Any> = OnItemBindClass<Any>()
        .map(PhotoItem::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras()
                .set(BR.item, R.layout.photo_item)
                .bindExtra(BR.itemClickListener, selectOnTap)
        }
        .map(SectionViewModel::class.java, BR.item, R.layout.section_item)

    /** The row's one click toggles its selection in this tab; tapListener stays for the zoom. */
    private val selectOnTap: PhotoInfo
        get() = object : PhotoInfo {
            override fun onTap(item: PhotoItem) = selectionListener.onItemSelected(item, key)
        }
}
