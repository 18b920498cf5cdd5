/*
 * Builds the list for the smaller-images screen and keeps the chosen size option in step with the
 * compression request. The init block subscribes to the configurator's selected images. Every
 * emission sends the image count through sourcesSubject, and only the first fills items with one
 * DetailsItem and the radio items from SmallerItemCreator. Selecting a radio item, first
 * automatically and later by click, marks it alone as selected, stores its SmallerModel in
 * selected and pushes a percentage-based CompressorRequest.
 */
package app.smaller

import androidx.databinding.ObservableArrayList
import com.quarerex.R
import app.compress.CompressorRequest
import app.selection.SelectedUriStore as CompressConfigurator
import app.gallery.item.DetailsItem
import app.gallery.item.RadioItem
import app.gallery.listener.RadioItemClickListener as ItemClickListener
import app.media.ImageSource2
import app.compression.CompressionSettings
import app.support.AppContextWrapper as StringProvider
import app.ui.DisposableViewModel
import app.util.ResolutionPicker
import app.util.SizeCalculator
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import model.SmallerModel
import java.util.concurrent.atomic.AtomicReference

class SmallerListController(
    private val stringProvider: StringProvider,
    private val smallerListCreator: SmallerItemCreator,
    private val compressConfigurator: CompressConfigurator
) : DisposableViewModel() {
    private val sourcesSubject: BehaviorSubject<Int> = BehaviorSubject.create()
    val selected = AtomicReference<SmallerModel>()
    val items = ObservableArrayList<Any>()

    /**
     * Items bind by class: DetailsItem uses variable 2 with details_item, and RadioItem uses
     * variable 2 with radio_item plus the click listener as extra 3. The lambda reads
     * itemClickListener only at bind time, so it sees that field even though it is declared below.
     */
    val adapter: OnItemBindClass<Any> = OnItemBindClass<Any>()
        .map(DetailsItem::class.java, 2, R.layout.details_item)
        .map(RadioItem::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras()
                .set(2, R.layout.radio_item)
                .bindExtra(3, itemClickListener)
        }

    private var itemClickListener: ItemClickListener = object : ItemClickListener {
        override fun onClick(item: RadioItem) {
            selectItem(item)
        }
    }

    val sourcesRelay: Observable<Int>
        get() = sourcesSubject

    init {
        compressConfigurator
            .selectedItems()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // report how many images are selected
                    sourcesSubject.onNext(it.size)
                    // update the view
                    loadSources(it)
                },
                {
                    // report an empty selection on error
                    sourcesSubject.onNext(0)
                }
            )
            .also { addDisposable(it) }
    }

    private fun loadSources(images: List<ImageSource2>) {
        // Later emissions only update the count, so a list that is already built keeps its items
        // and the user's choice.
        if (items.isNotEmpty()) {
            return
        }
        val resolution = ResolutionPicker.pickBestResolution(images.map { it.resolution })
        val title = stringProvider.getPluralString(R.plurals.smaller_image_percentage, images.size)
        val subtitle = SizeCalculator.totalImageSize(images)
        items.add(DetailsItem(title, subtitle, resolution, images))

        val radioItems = smallerListCreator.smallerMediumLarge(resolution)
        items.addAll(radioItems)

        // The first option is selected by default, so selected and the compression request are set
        // before any click.
        if (radioItems.size > 0) {
            selectItem(radioItems[0] as RadioItem)
        }
    }

    private fun selectItem(item: RadioItem) {
        items.forEach {
            (it as? RadioItem)?.let { radioItem ->
                if (radioItem == item) {
                    radioItem.select()
                } else {
                    radioItem.deselect()
                }
            }
        }

        // This throws ClassCastException if a radio item carries a value that is not a
        // SmallerModel.
        val selectedItem = item.value as SmallerModel
        selected.set(selectedItem)

        compressConfigurator
            .updateSelection {
                // Minimum quality stays 90 whatever option is chosen, e.g. a model with percentage
                // 50 requests percentage 50 with minimumQuality 90.
                CompressorRequest(
                    CompressionSettings.Percentage(
                        percentage = selectedItem.percentage,
                        quality = 90,
                        autoSave = false,
                    ),
                    false
                )
            }
            .onErrorComplete()
            .subscribe()
            .also { addDisposable(it) }
    }
}
