/*
 * Loads the images picked for compression, builds the list of compression choices and tracks which
 * one the user selects. loadItems takes the selected URIs, or falls back to the repository items
 * when there are none, and turns them into image sources. It stores those sources as the
 * selection, then publishes their count and fills items with one details row and several radio
 * rows. The load chain hands its errors to errorSubject, which the fragment watches, and callbacks
 * in the same chain raise and lower loadingFlag. selectedType changes only through the radio click
 * listener, and optionsFlow applies default options before the resolution/quality screen opens.
 */
package aldetor

import me.tatarka.bindingcollectionadapter2.ItemBinding
import android.net.Uri
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import app.compress.CompressorRequest
import app.gallery.item.DetailsItem
import app.gallery.item.RadioItem
import app.gallery.listener.RadioItemClickListener
import hu.akarnokd.rxjava3.bridge.RxJavaBridge as RxInteropExtensions
import app.media.ImageSource2
import app.remoteconfig.PreferencesRepository
import app.selection.SelectedUriStore
import app.support.AppContextWrapper
import app.ui.DisposableViewModel
import app.util.ResolutionPicker
import app.util.SizeCalculator
import imageresize.facade.ImageFacade
import app.compression.CompressionSettings
import com.quarerex.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import app.rx.RxCompletables as CompletableUtils

class AldeTorViewModel(
    private val stringProvider: AppContextWrapper,
    private val imageResize: ImageFacade,
    private val remoteConfigManager: PreferencesRepository,
    private val compressConfigurator: SelectedUriStore
) : DisposableViewModel() {

    /**
     * Starts true, so the view shows loading before the first load begins.
     */
    val loadingFlag = ObservableBoolean(true)

    /**
     * Receives the source count from SourceListMapper, just before the rows are built. The
     * fragment binds its bottom-bar actions when this emits.
     */
    private val countSubject: BehaviorSubject<Int> = BehaviorSubject.create()

    val countObservable: Observable<Int>
        get() = countSubject

    private val errorSubject: PublishSubject<Throwable> = PublishSubject.create()

    val errorObservable: Observable<Throwable>
        get() = errorSubject

    /**
     * Defaults to SMALLER, which matches the radio row created pre-selected in populateItems.
     */
    var selectedType = CompressType.SMALLER
        private set

    val items = ObservableArrayList<Any>()

    /**
     * Evaluated on every read, so each access makes a new updateSelection call with
     * createDefaultOptions.
     */
    val optionsFlow get() = compressConfigurator.updateSelection(createDefaultOptions)

    private val itemClickListener = object : RadioItemClickListener {
        // Selects the clicked RadioItem and deselects every other one, while DetailsItem rows are
        // left alone. The item's value must be a CompressType or the cast below throws.
        override fun onClick(item: RadioItem) {
            items.forEach { it ->
                if ((it is RadioItem) && it == item) {
                    it.select()
                } else if (it is RadioItem) {
                    it.deselect()
                }
            }
            selectedType = item.value as CompressType
        }
    }

    /**
     * Registers DetailsItem with details_layout and sends RadioItem rows to bindItem.
     */
    val adapter = OnItemBindClass<Any>()
        .map(
            DetailsItem::class.java,
            2,
            R.layout.details_item
        ).map(
            RadioItem::class.java
        ) { itemBinding, position, item ->
            bindItem(itemBinding, position, item)
        }

    fun loadItems() {
        // Once items is filled, later calls never reload, so items must be cleared before the
        // sources can be refreshed.
        if (items.isNotEmpty()) {
            return
        }

        addDisposable(
            compressConfigurator.selectedItems()
                .doOnSubscribe { loadingFlag.set(true) }
                .flatMap { files ->
                    files.takeIf {
                        it.isNotEmpty()
                    }?.let {
                        Single.just(it)
                    } ?: compressConfigurator.repositoryItems()
                        .flatMap(UriListMapper(viewModel = this))
                }.flatMapCompletable(SourceListMapper(viewModel = this))
                .doFinally { loadingFlag.set(false) }
                .doOnError(errorSubject::onNext)
                .onErrorComplete()
                .subscribe()
        )
    }

    /**
     * position and item are not used: every radio row gets quality_item_layout and the shared
     * click listener.
     */
    private fun bindItem(itemBinding: ItemBinding<*>, position: Int, item: RadioItem) {
        itemBinding.clearExtras().set(
            2,
            R.layout.radio_item
        ).bindExtra(3, itemClickListener)
    }

    private fun populateItems(sizeList: List<ImageSource2>) {
        // Rows are rebuilt in a fixed order: details, SMALLER (pre-selected), FILE_SIZE,
        // RESOLUTION_QUALITY, then QUALITY if it applies.
        items.clear()

        val filesString = stringProvider.getPluralString(
            R.plurals.files,
            sizeList.size
        )
        val resolutionString = ResolutionPicker.pickBestResolution(
            sizeList.map {
                it.resolution
            }
        )
        val totalSizeBytes = SizeCalculator.totalImageSize(sizeList)

        items.add(
            DetailsItem(
                filesString,
                totalSizeBytes,
                resolutionString,
                sizeList
            )
        )

        // The label depends on the count: one source uses default_mode, and any other count uses
        // default_mode_multiple.
        items.add(
            RadioItem(
                stringProvider.getString(
                    if (sizeList.size == 1) R.string.default_mode else R.string.default_mode_multiple
                ),
                stringProvider.getString(R.string.default_mode_desc),
                CompressType.SMALLER,
                true
            )
        )

        items.add(
            RadioItem(
                stringProvider.getString(R.string.filesize),
                stringProvider.getString(R.string.filesize_desc),
                CompressType.FILE_SIZE
            )
        )

        items.add(
            RadioItem(
                stringProvider.getString(R.string.resolution_quality_compress),
                stringProvider.getString(R.string.resolution_quality_compress_desc),
                CompressType.RESOLUTION_QUALITY
            )
        )

        // A QUALITY row is added when a whole displayName equals a configured extension, ignoring
        // case. For example, extension "JPG" matches a displayName "jpg" but not "photo.jpg". The
        // return stops after the first match, so there is at most one QUALITY row.
        remoteConfigManager.qualityAldeTorExtensions.forEach { ext ->
            if(sizeList.map { it.displayName.lowercase() }.contains(ext.lowercase())) {
                items.add(
                    RadioItem(
                        stringProvider.getString(R.string.quality_compress),
                        stringProvider.getString(R.string.quality_compress_desc),
                        CompressType.QUALITY
                    )
                )
                return
            }
        }
    }

    /**
     * Guards an empty URI set through fromCondition with an IllegalStateException. Otherwise it
     * fetches image sources through imageResize, converts them from the library's reactive type
     * and passes them on to ResultsMapper.
     */
    private class UriListMapper(private val viewModel: AldeTorViewModel) :
        Function<Set<Uri>, SingleSource<List<ImageSource2>>> {
        override fun apply(uris: Set<Uri>): SingleSource<List<ImageSource2>> =
                CompletableUtils
                    .completeIf(uris.isNotEmpty(), IllegalStateException("Uri list is empty"))
                    .andThen(
                        RxInteropExtensions.toV3Single(
                            viewModel
                                .imageResize
                                .loadUris(uris.toList())
                        )
                    ).flatMap(ResultsMapper(viewModel))
    }

    /**
     * Stores the sources as the current selection with selectSources, then passes the same list on
     * unchanged.
     */
    private class ResultsMapper(private val viewModel: AldeTorViewModel) :
        Function<List<ImageSource2>, SingleSource<List<ImageSource2>>> {
        override fun apply(results: List<ImageSource2>): SingleSource<List<ImageSource2>> =
                viewModel
                    .compressConfigurator
                    .selectSources(results).toSingleDefault(results)
    }

    /**
     * Has the same empty-list guard as UriListMapper. The count is published before populateItems
     * runs, so the fragment may bind its actions before the rows exist.
     */
    private class SourceListMapper(private val viewModel: AldeTorViewModel) : Function<List<ImageSource2>, CompletableSource> {
        override fun apply(sources: List<ImageSource2>): CompletableSource {
            return CompletableUtils
                .completeIf(sources.isNotEmpty(), IllegalStateException("Source list is empty"))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete {
                    viewModel.countSubject.onNext(sources.size)
                    viewModel.populateItems(sources)
                }
        }
    }

    // Ignores the current request and replaces it with 100% size, no metadata stripping.
    private object createDefaultOptions : (CompressorRequest?) -> CompressorRequest {

        private fun createDefaultOptions(request: CompressorRequest?): CompressorRequest =
                CompressorRequest(
                    CompressionSettings.Percentage(100, 0, false),
                    false
                )

        override operator fun invoke(request: CompressorRequest?): CompressorRequest {
            return createDefaultOptions(request)
        }
    }

}
