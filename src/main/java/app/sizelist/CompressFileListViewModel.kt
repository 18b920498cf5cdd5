/*
 * Builds a list of one header describing the selected images followed by file-size radio items,
 * and writes the chosen size into the selection store. On construction it subscribes to the
 * selected images on the main thread, publishes their count and fills the list once,
 * auto-selecting the first size item. Selecting an item or changing the selected size sends a new
 * request through updateSelection. Every subscription is handed to addDisposable.
 */
package app.sizelist

import androidx.databinding.ObservableArrayList
import app.ui.DisposableViewModel as BaseViewModel
import app.compression.CompressionSettings.FileSize
import app.compress.CompressorRequest
import app.gallery.item.RadioItem as FileSizeItem
import app.gallery.item.DetailsItem as SourcesHeader
import app.gallery.listener.RadioItemClickListener as ItemListener
import app.media.ImageSource2
import app.selection.SelectedUriStore
import app.support.AppContextWrapper
import app.util.FileSizeFormatter
import app.util.ResolutionPicker as ResolutionCalculator
import app.sizelist.ReviewManager as FileSizeListCreator
import app.util.SizeCalculator
import com.quarerex.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class CompressFileListViewModel(
    private val stringProvider: AppContextWrapper,
    private val fileSizeListCreator: FileSizeListCreator,
    private val compressConfigurator: SelectedUriStore
) : BaseViewModel() {

    /**
     * Replays the latest source count to each new subscriber of getSourcesObservable.
     */
    private val sourcesSubject = BehaviorSubject.create<Int>()

    /**
     * Header items bind to the details layout and size items to the radio layout; the size binding
     * reads itemListener each time a row binds, so a listener assigned later reaches rows bound
     * after that.
     */
    private val typeMapper =
        OnItemBindClass<Any>().map(SourcesHeader::class.java, 2, R.layout.details_item)
            .map(FileSizeItem::class.java) { itemBinding, _, _ ->
                itemBinding.clearExtras()
                    .set(2, R.layout.radio_item)
                    .bindExtra(3, itemListener)
            }

    /**
     * Ignores clicks until the screen assigns a real listener.
     */
    var itemListener: ItemListener = NoOpItemListener()

    val items = ObservableArrayList<Any>()

    init {
        // Publishes the number of sources; an error counts as no sources
        val d = this.compressConfigurator.selectedItems()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                sourcesSubject.onNext(it.size)
                updateItems(it)
            }, {
                sourcesSubject.onNext(0)
            })
        addDisposable(d)
    }

    val compressState
        get() = this.compressConfigurator.getSelectedUriOptional()

    fun getTypeMapper(): OnItemBindClass<Any> = typeMapper

    fun getSourcesObservable(): Observable<Int> {
        return sourcesSubject
    }

    /**
     * Marks only the item equal to the argument as selected and deselects the rest, then stores
     * its size; item.value must be a Long or the cast throws.
     */
    fun selectItem(item: FileSizeItem) {
        for (i in items) {
            if (i is FileSizeItem) {
                if (i == item) {
                    i.select()
                } else {
                    i.deselect()
                }
            }
        }

        // The flag is read after the loop, so an item not in the list is stored as unselected.
        updateSelectedSize(item.value as Long, item.selectedObservable.get())
    }

    /**
     * Gives the selected size item the new byte count and subtitle and stores that size; every
     * other size item is deselected, and with no selected item nothing is stored.
     */
    fun updateSelectedSizeText(bytes: Long) {
        for (i in items) {
            if (i is FileSizeItem) {
                if (i.selectedObservable.get()) {
                    i.select()
                    i.value = bytes

                    // update text
                    val sizeString = FileSizeFormatter.formatHumanReadable(bytes)
                    i.setSubtitle(sizeString)

                    updateSelectedSize(bytes, true)
                } else {
                    i.deselect()
                }
            }
        }
    }

    private fun updateItems(images: List<ImageSource2>) {
        // Fills the list only once, so later emissions of selected items change the count but not
        // the rows.
        if (!items.isEmpty()) {
            return
        }

        val resolutions = images.map { it.resolution }
        // The header shows the count text, the total size of all images and the resolution the
        // picker chooses from theirs.
        val resolution = ResolutionCalculator.pickBestResolution(resolutions)
        val text = stringProvider.getPluralString(R.plurals.sources, images.size)
        val total = SizeCalculator.totalImageSize(images)
        items.add(SourcesHeader(text, total, resolution, images))

        val list = fileSizeListCreator.buildItems()

        items.addAll(list)

        // Auto-selecting the first size item also stores its size, so a request exists before any
        // click.
        if (list.size > 0) {
            selectItem(list[0])
        }
    }

    private fun updateSelectedSize(size: Long, isSelected: Boolean) {
        // Errors from the store update are swallowed by onErrorComplete, so a failed write changes
        // nothing here.
        val subs = compressConfigurator.updateSelection(SelectionSizeUpdate(size, isSelected))
            .onErrorComplete()
            .subscribe()

        addDisposable(subs)
    }

    // Replaces the request with one for the given size, ignoring the previous request
    private class SelectionSizeUpdate(private val size: Long, private val isSelected: Boolean) : (CompressorRequest?) -> CompressorRequest? {
        override fun invoke(request: CompressorRequest?): CompressorRequest? {
            // Autosave is off for every request made here.
            return CompressorRequest(FileSize(size, autoSave = false), isSelected)
        }
    }

    private class NoOpItemListener : ItemListener {
        override fun onClick(item: FileSizeItem) {

        }
    }
}
