package app.sizelist

import androidx.databinding.ObservableArrayList
import app.base.BaseViewModel
import app.compression.CompressionSettings.FileSize
import app.compressor.CompressorRequest
import app.items.FileSizeItem
import app.items.SourcesHeader
import app.listener.ItemListener
import app.media.ImageSource2
import app.store.SelectedUriStore
import app.strings.AppContextWrapper
import app.util.FileSizeFormatter
import app.util.ResolutionCalculator
import app.util.SizeCalculator
import k7.o_2

class CompressFileListViewModel(
    private val stringProvider: AppContextWrapper,
    private val fileSizeListCreator: FileSizeListCreator,
    private val compressConfigurator: SelectedUriStore
) : BaseViewModel() {

    private val sourcesSubject = L7.a_2.Q0<Int>()

    /**
     * The row binder reads itemListener when it runs, not when built, so a listener assigned later
     * still reaches rows bound afterwards.
     */
    private val typeMapper =
        I8.a_2<Any>().c(SourcesHeader::class.java, 2, R.layout.item_file_sizes_header)
            .d(FileSizeItem::class.java) { itemBinding, _, _ ->
                itemBinding.c()
                    .g(2, R.layout.view_file_size_row_item)
                    .b(3, itemListener)
            }

    /**
     * Until a listener is assigned, row clicks do nothing.
     */
    var itemListener: ItemListener = NoOpItemListener()

    val items = ObservableArrayList<Any>()

    init {
        // Publishes the number of sources; an error counts as no sources
        val d = this.compressConfigurator.sources()
            .A(j7.b_2.e())
            .I({
                sourcesSubject.a(it.size)
                updateItems(it)
            }, {
                sourcesSubject.a(0)
            })
        addDisposable(d)
    }

    val compressState
        get() = this.compressConfigurator.compressState()

    fun getTypeMapper(): I8.a_2<Any> = typeMapper

    fun getSourcesObservable(): o_2<Int> {
        return sourcesSubject
    }

    fun selectItem(item: FileSizeItem) {
        for (i in items) {
            if (i is FileSizeItem) {
                // Rows are matched by equality, so only the matching row stays selected.
                if (i == item) {
                    i.select()
                } else {
                    i.deselect()
                }
            }
        }

        updateSelectedSize(item.getSize() as Long, item.isSelected)
    }

    fun updateSelectedSizeText(bytes: Long) {
        for (i in items) {
            if (i is FileSizeItem) {
                if (i.isSelected) {
                    i.select()
                    i.setSize(bytes)

                    // update text
                    val sizeString = FileSizeFormatter.bytesToDisplayWithUnit(bytes)
                    i.setSizeText(sizeString)

                    // With a single selected row this pushes one size update. Each further
                    // selected row would push another.
                    updateSelectedSize(bytes, true)
                } else {
                    i.deselect()
                }
            }
        }
    }

    private fun updateItems(images: List<ImageSource2>) {
        // The list is built only once; later source emissions update the count but leave these
        // rows as they are.
        if (!items.isEmpty()) {
            return
        }

        val resolutions = images.map { it.resolution }
        val resolution = ResolutionCalculator.calculate(resolutions)
        val text = stringProvider.getQuantityString(R.plurals.sources, images.size)
        val total = SizeCalculator.totalSize(images)
        items.add(SourcesHeader(text, total, resolution, images))

        val list = fileSizeListCreator.create()

        items.addAll(list)

        // The first row is selected by default, which also pushes its size to the store. An empty
        // list leaves nothing selected.
        if (list.size > 0) {
            selectItem(list[0])
        }
    }

    private fun updateSelectedSize(size: Long, isSelected: Boolean) {
        // Every selection change adds a subscription that is kept until the view model is
        // disposed.
        val subs = compressConfigurator.update(SelectionSizeUpdate(size, isSelected))
            .E()
            .I()

        addDisposable(subs)
    }

    // Replaces the request with one for the given size, ignoring the previous request
    private class SelectionSizeUpdate(private val size: Long, private val isSelected: Boolean) : (CompressorRequest) -> CompressorRequest {
        override fun invoke(request: CompressorRequest): CompressorRequest {
            return CompressorRequest(FileSize(size, strict = false), isSelected)
        }
    }

    private class NoOpItemListener : ItemListener {
        override fun onItemSelected(item: FileSizeItem) {

        }
    }
}
