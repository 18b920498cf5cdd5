/*
 * Builds the list shown for picking an output resolution and turns each pick into a compression
 * request. On construction it listens to the selected sources, publishes their count through
 * subject, and fills items once with a DetailsItem plus the preset RadioItems. selectItem and
 * applyCustomResolution leave one RadioItem selected and call loadPreview, which rewrites the
 * stored request through compressConfigurator.updateSelection. Every subscription is handed to
 * addDisposable.
 */
package app.resolution

import androidx.databinding.ObservableArrayList
import app.compression.CompressionSettings
import app.compression.ImageEffect
import app.compress.CompressorRequest
import app.gallery.item.DetailsItem
import app.gallery.item.RadioItem
import app.gallery.listener.RadioItemClickListener as SelectionListener
import com.welvavio.lib.data.ImageResolution
import app.media.ImageSource2
import app.selection.SelectedUriStore
import app.support.AppContextWrapper
import app.ui.DisposableViewModel
import app.util.ResolutionPicker
import app.util.SizeCalculator
import com.quarerex.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

class ResolutionPresenter(
    private val stringProvider: AppContextWrapper,
    private val resolutionListCreator: ProfileState,
    private val compressConfigurator: SelectedUriStore
) : DisposableViewModel() {

    /**
     * Carries the number of selected sources. The error callback in init pushes 0, so observers
     * still get a value.
     */
    private val subject: BehaviorSubject<Int> = BehaviorSubject.create()

    // 2 and 3 are data-binding variable ids
    private val itemBuilder = OnItemBindClass<Any>()
        .map(
            DetailsItem::class.java,
            2,
            R.layout.details_item
        )
        .map(RadioItem::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras().set(2, R.layout.radio_item).bindExtra(3, selectionListener)
        }

    /**
     * Holds the DetailsItem first, followed by the preset RadioItems. The loops below skip
     * anything that is not a RadioItem.
     */
    private val items = ObservableArrayList<Any>()

    /**
     * Starts as a listener that ignores events. The RadioItem binding lambda reads this field each
     * time it runs, so a listener set later is used from then on.
     */
    private var selectionListener: SelectionListener = NoOpSelectionListener()


    init {
        addDisposable(
            compressConfigurator.selectedItems()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        subject.onNext(it.size)
                        addSources(it)
                    },
                    {
                        subject.onNext(0)
                    }
                )
        )
    }

    val outputConfig get() = compressConfigurator.getSelectedUriOptional()

    fun getAdapterBuilder() = itemBuilder

    fun getItems() = items

    fun getSubject(): Observable<Int> = subject

    fun setSelectionListener(selectionListener: SelectionListener) {
        this.selectionListener = selectionListener
    }

    private fun addSources(images: List<ImageSource2>) {
        // Builds the list only once. Later emissions of the selection still update the count but
        // leave existing rows untouched.
        if (items.isNotEmpty()) return
        val bestResolution = ResolutionPicker
            .pickBestResolution(images.map { it.resolution })
        val imageTitle = stringProvider.getPluralString(R.plurals.n_images, images.size)
        items.add(
            DetailsItem(
                imageTitle,
                SizeCalculator.totalImageSize(images),
                bestResolution,
                images
            )
        )
        // The presets are derived from the best resolution. If none are returned, nothing is
        // selected and no request is written.
        val radioItems = resolutionListCreator.buildPresets(bestResolution)
        items.addAll(radioItems)
        if (radioItems.size > 0) {
            selectItem(radioItems[0])
        }
    }

    fun selectItem(radioItem: RadioItem) {
        for (item in items) {
            if (item is RadioItem) {
                if (item == radioItem) {
                    item.select()
                } else {
                    item.deselect()
                }
            }
        }
        // Presets pass keepAspect true, which forces ImageEffect.Identity. The custom row passes
        // null, so its earlier fit mode is kept.
        loadPreview(
            radioItem.value as ImageResolution,
            radioItem.isCustom,
            if (!radioItem.isCustom) true else null,
        )
    }

    fun applyCustomResolution(customResolution: CustomResolutionDialog.CustomResolution) {
        for (item in items) {
            // Every custom RadioItem takes the new value and subtitle and starts its own
            // loadPreview, while all other rows are deselected.
            if (item is RadioItem && item.isCustom) {
                item.select()
                item.value = customResolution.resolution
                item.setSubtitle(customResolution.resolution.toString())
                loadPreview(
                    customResolution.resolution, true, customResolution.keepAspectRatio
                )
            } else if (item is RadioItem) {
                item.deselect()
            }
        }
    }

    private fun loadPreview(resolution: ImageResolution, custom: Boolean, keepAspect: Boolean?) {
        addDisposable(
            compressConfigurator.selectedItems()
                .map { sources -> sources.any { it.displayName == "jpg" } }
                .map {
                    // Quality is 0 when any source's displayName equals "jpg", otherwise 95. For
                    // example, two sources where one displayName is "jpg" give 0.
                    if (it) 0 else 95
                }
                .flatMapCompletable { quality ->
                    compressConfigurator.updateSelection { request ->
                        CompressorRequest(
                            CompressionSettings.Resolution(
                                resolution.width,
                                resolution.height,
                                if (keepAspect != null) {
                                    // An explicit keepAspect picks Identity for true and Flag for
                                    // false. With null, the previous request's fitMode is reused
                                    // when it holds Resolution settings, otherwise Identity.
                                    if (keepAspect) {
                                        ImageEffect.Identity
                                    } else {
                                        ImageEffect.Flag
                                    }
                                } else {
                                    (request?.settings as? CompressionSettings.Resolution)?.fitMode
                                        ?: ImageEffect.Identity
                                },
                                quality,
                                false,
                            ),
                            custom
                        )
                    }
                }
                .onErrorComplete()
                .subscribe()
        )
    }

    class NoOpSelectionListener : SelectionListener {
        override fun onClick(radioItem: RadioItem) {
        }
    }
}
