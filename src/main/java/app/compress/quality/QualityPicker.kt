/*
 * A view model that shows a header describing the currently selected images, followed by quality
 * options, and writes the chosen JPEG quality back into the shared selection store. Each emission
 * from the store records a resolution, publishes the item count and builds the list once. Building
 * the list auto-selects the first option, which pushes a quality into the store. Picking an option
 * or editing the custom value updates the radio state and then rewrites the stored request's
 * settings, with every subscription registered through addDisposable.
 */
package app.compress.quality

import androidx.databinding.ObservableArrayList
import app.ui.DisposableViewModel as SelectorBase
import app.gallery.item.RadioItem as QualityItem
import app.gallery.item.DetailsItem as SourceHeader
import app.gallery.listener.RadioItemClickListener as ItemListener
import app.media.ImageSource2
import app.media.Resolution
import app.selection.SelectedUriStore
import app.util.ResolutionPicker as ResolutionCombiner
import app.util.SizeCalculator
import app.compression.CompressionSettings
import app.compressor.JpegQualityPolicy
import app.constants.StringResources
import app.support.AppContextWrapper
import com.quarerex.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class QualityPicker(
    private val stringProvider: AppContextWrapper,
    private val qualityListCreator: ProfileInfo,
    private val compressConfigurator: SelectedUriStore,
) : SelectorBase() {

    /**
     * Replays the latest selection count to new subscribers and receives 0 if the selection stream
     * fails.
     */
    private val selectionSubject = BehaviorSubject.create<Int>()
    val selectionObservable: Observable<Int>
        get() = selectionSubject

    /**
     * Holds the isCustom flag of the most recently applied option.
     */
    private val hasSelection = AtomicBoolean(false)
    /**
     * Null until the first selection arrives; rebuildItems and compressWithQuality return early
     * while it is null.
     */
    private val sourceRef = AtomicReference<Resolution?>(null)

    val config
        get() = compressConfigurator.getSelectedUriOptional()

    val items = ObservableArrayList<Any>()
    val itemBinding = OnItemBindClass<Any>()
        .map(SourceHeader::class.java, 2, R.layout.details_item)
        .map(QualityItem::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras()
                .set(2, R.layout.radio_item)
                .bindExtra(3, listener)
        }

    var listener: ItemListener = EmptyListener()

    init {
        addEventListener()
    }

    /**
     * A value of zero or below falls back to the policy's quality for the resolution: 0 yields
     * JpegQualityPolicy's value, while 80 stays 80.
     */
    private fun chooseQuality(selected: Int, resolution: Resolution): Int =
        if (selected > 0) selected
        else JpegQualityPolicy.jpegQuality(resolution)

    private fun rebuildItems(sources: List<ImageSource2>) {
        // Builds the list only once, so later emissions refresh sourceRef and the count but leave
        // the header as first built.
        if (items.isNotEmpty()) return
        val resolution = sourceRef.get() ?: return

        items.add(
            SourceHeader(
                filesCountString = stringProvider.getPluralString(R.plurals.resource_selected, sources.size),
                filesSize = SizeCalculator.totalImageSize(sources),
                filesResolution = resolution,
                sources = sources,
            )
        )
        val qualityItems = qualityListCreator.createItems()
        items.addAll(qualityItems)

        if (qualityItems.isNotEmpty()) {
            // Selecting the first option stores a quality even if the user never taps anything.
            selectItem(qualityItems[0] as QualityItem)
        }
    }

    private fun compressWithQuality(quality: Int, isSelectable: Boolean) {
        hasSelection.set(isSelectable)
        val resolution = sourceRef.get() ?: return

        compressConfigurator
            .updateSelection { request ->
                if (request == null) return@updateSelection null
                // Resolution settings fall back using their own target width and height,
                // Percentage settings use the source resolution, and any other settings map to
                // null.
                when (val settings = request.settings) {
                    is CompressionSettings.Resolution -> {
                        val res = Resolution(settings.width, settings.height)
                        // The second argument is forced to true when the request has auto-save,
                        // and otherwise follows whether the applied option is custom.
                        request.withSettings(
                            settings.copy(quality = chooseQuality(quality, res)),
                            if (request.hasAutoSave()) true else isSelectable
                        )
                    }

                    is CompressionSettings.Percentage ->
                        request.withSettings(
                            settings.copy(quality = chooseQuality(quality, resolution)),
                            if (request.hasAutoSave()) true else isSelectable
                        )

                    else -> null
                }
            }
            .onErrorComplete()
            .subscribe()
            .also(::addDisposable)
    }

    private fun addEventListener() {
        compressConfigurator
            .selectedItems()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ sources ->
                sourceRef.set(ResolutionCombiner.pickBestResolution(sources.map { it.resolution }))
                // The count is published before the list is built, so observers see it even when
                // rebuildItems returns early.
                selectionSubject.onNext(sources.size)
                rebuildItems(sources)
            }, {
                selectionSubject.onNext(0)
            })
            .also(::addDisposable)
    }

    /**
     * Gives radio behaviour by selecting only the item equal to the argument and deselecting the
     * rest; the item's value must hold an Int.
     */
    fun selectItem(item: QualityItem) {
        items.forEach { candidate ->
            when {
                candidate is QualityItem && candidate == item -> candidate.select()
                candidate is QualityItem -> candidate.deselect()
            }
        }
        compressWithQuality(item.value as Int, item.isCustom)
    }

    fun onQualityChanged(qualityValue: Int) {
        items.forEach { candidate ->
            when {
                candidate is QualityItem -> {
                    when {
                        // Every custom item is selected, relabelled and pushed to the store, so
                        // two custom items would issue two updates.
                        !candidate.isCustom -> candidate.deselect()
                        else -> {
                            candidate.select()
                            candidate.value = qualityValue
                            candidate.setSubtitle(qualityValue.toString() + StringResources.qualityOffset)
                            compressWithQuality(qualityValue, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * A no-op default, used until a real listener is assigned.
     */
    class EmptyListener : ItemListener {
        override fun onClick(item: QualityItem) {}
    }
}
