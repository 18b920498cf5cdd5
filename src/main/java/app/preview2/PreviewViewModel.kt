/*
 * Holds the preview list of images the user picked. addImages loads the URIs off the main thread
 * and drops unusable images. It then reads premium access and the remote batch limit together to
 * decide how many items start enabled. Items past the limit stay disabled until
 * observePremiumRequirement sees access granted and enables them. Premium prompts go out through
 * events, while loading, countText and items are observable fields for data binding.
 */
package app.preview2

import android.net.Uri
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.analytics.AnalyticsSender
import app.billing.PremiumFeature
import app.logging.toV3Single
import app.media.ImageSource2 as ImageSource
import app.remoteconfig.PreferencesRepository
import app.support.AppContextWrapper
import app.ui.DisposableViewModel
import com.quarerex.R
import com.quarerex.premium.PremiumFeatureManager
import imageresize.facade.ImageFacade
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import model.Action as Event
import preview.PreviewItem

class PreviewViewModel(
    private val analyticsSender: AnalyticsSender,
    private val imageResize: ImageFacade,
    private val premiumFeatureManager: PremiumFeatureManager,
    private val remoteConfigManager: PreferencesRepository,
    private val stringProvider: AppContextWrapper,
) : DisposableViewModel() {

    /**
     * Starts true so the view shows loading before addImages runs, and addImages sets it back to
     * false in doFinally.
     */
    val loading: ObservableBoolean = ObservableBoolean(true)
    val countText: ObservableField<String> = ObservableField("")

    /**
     * A PublishSubject does not replay, so any event emitted before the view subscribes is lost.
     */
    private val eventSubject = PublishSubject.create<Any>()
    val events: Observable<Any>
        get() = eventSubject

    val items: ObservableArrayList<PreviewItem> = ObservableArrayList()

    // Binds each item to its layout (variable id 2) plus the click (4) and preview-more (3) listeners
    val adapter: OnItemBindClass<PreviewItem> = OnItemBindClass<PreviewItem>()
        .map(PreviewItem::class.java) { itemBinding, _, _ ->
            itemBinding.clearExtras()
                .set(2, 2131558688)
                .bindExtra(4, itemClickListener)
                .bindExtra(3, previewMoreListener)
        }

    var onItemClick: (ImageSource) -> Unit = {}

    private val itemClickListener = object : ItemClickListener {
        override fun onClick(item: PreviewItem) {
            onItemClick(item.imageSource)
        }
    }

    /**
     * Disabled items are left out, so images past the batch limit are not selected until they are
     * enabled.
     */
    val selectedImages: List<ImageSource>
        get() = items.filter { it.enabledState.get() }.map { it.imageSource }

    private val previewMoreListener = object : ItemClickListener {
        override fun onClick(item: PreviewItem) {
            // Only a disabled item raises the premium prompt; tapping an enabled item does nothing
            // here.
            if (!item.enabledState.get()) {
                eventSubject.onNext(Event.PremiumFeatureSelection(PremiumFeature.PREVIEW_MORE))
            }
        }
    }

    private fun updateCountText() {
        // The count includes every item, whether enabled or not.
        countText.set(
            stringProvider.getFormattedString(
                R.string.photos_found,
                items.size
            )
        )
    }

    fun observePremiumRequirement() {
        Singles.zip(
            premiumFeatureManager.observeAccess(PremiumFeature.PREVIEW_MORE),
            remoteConfigManager.getPropertySingle(PreferencesRepository::batchLimit)
                .map { it.toInt() }
        )
            .map { (accessible: Boolean, batchLimit: Int) ->
                if (items.size > batchLimit) {
                    // For example, 10 items, a limit of 5, access granted and 5 disabled items
                    // give true; with 5 or fewer items nothing changes.
                    accessible && items.any { item -> !item.enabledState.get() }
                } else {
                    false
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showPreviewMore: Boolean ->
                if (showPreviewMore) {
                    // Enabling the remaining disabled items lifts the batch limit for the whole
                    // list.
                    items
                        .filter { item -> !item.enabledState.get() }
                        .forEach { item -> item.enable() }
                }
            }
            .also(::addDisposable)

    }

    fun addImages(inputUriList: List<Uri>): Completable {
        // Only the first call loads. Once items exist, later calls complete at once without
        // touching loading or countText.
        if (items.isNotEmpty()) return Completable.complete()

        return imageResize.loadUris(inputUriList).toV3Single()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loading.set(true) }
            .map { sources -> sources.filter { it.resolution.isValid && it.size > 0 } }
            .doOnSuccess { sources ->
                analyticsSender.onImagesLoaded(
                    numberOfImages = sources.size
                )
            }
            .doOnError {
                // Both error handlers come after observeOn, so the items.clear() below runs on the
                // main thread that owns the bound list.
                analyticsSender.onImagesLoadError()
            }
            .doOnError { items.clear() }
            .flatMapCompletable { buildLoadPipeline(it) }
            .doFinally { loading.set(false) }
            .doFinally { updateCountText() }
    }

    private fun buildLoadPipeline(imageSources: List<ImageSource>): Completable {
        return Singles.zip(
            premiumFeatureManager.observeAccess(PremiumFeature.PREVIEW_MORE),
            remoteConfigManager.getPropertySingle(PreferencesRepository::batchLimit)
                .map { it.toInt() }
        )
            .doOnSubscribe { items.clear() }
            .doOnSuccess { (isPremiumFeatureEnabled: Boolean, batchSize: Int) ->
                val isPremiumRequired =
                    !isPremiumFeatureEnabled && batchSize > 0 && imageSources.size > batchSize
                // For example, 10 sources, a batch limit of 5 and no access raise the prompt, and
                // the map below yields 5. A limit of 0 turns gating off.
                if (isPremiumRequired) {
                    eventSubject.onNext(Event.PremiumFeatureSelection(PremiumFeature.PREVIEW_MORE))
                }
            }
            // Without premium access only the first batchSize items start enabled
            .map { (isPremiumFeatureEnabled: Boolean, batchSize: Int) ->
                if (isPremiumFeatureEnabled || batchSize == 0) imageSources.size else batchSize
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable { visibleLimit ->
                Completable.fromCallable {
                    // Items with an index below visibleLimit start enabled. If visibleLimit
                    // exceeds the number of sources, every item is enabled.
                    val previewItems = imageSources.mapIndexed { index, imageSource ->
                        PreviewItem(imageSource, index < visibleLimit)
                    }
                    items.addAll(previewItems)
                }
            }
    }
}
