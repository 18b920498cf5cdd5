/*
 * Turns a stream of loaded image sources into three tabs of selectable photos and keeps one
 * selection state in step across all three. The repository stream runs on the io scheduler and is
 * delivered on the main thread to onFilesLoaded. That method resets every list and the selection,
 * groups the original sources into albums by bucket, and fills the two flat tabs and the album
 * list. Taps, selection toggles and album picks go through the nested handler classes, which check
 * premium limits before changing the shared lists and selectionManager. Deletion reports analytics
 * and sends its results to the view through the publish subjects.
 */
package app.filelist

import android.net.Uri
import android.os.Build
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import album.AlbumQuery
import analytics.delete.DeleteAnalytics
import app.billing.PremiumFeature
import adslot.AdSlot as CompressionType
import app.compress.GalleryRepository
import app.logging.toArrayList
import app.logging.toV3Observable
import app.filelist.item.AlbumItem
import app.filelist.item.BaseTab
import app.filelist.item.ExpandableTabItem
import app.filelist.item.ItemModel
import app.filelist.item.SectionViewModel
import app.filelist.item.TabItem
import app.gallery.item.ItemSelectionListener
import app.gallery.item.PhotoInfo
import app.media.ImageSource2 as ImageSource
import model.Action
import model.AlbumModel
import model.LoadedSourcesModel
import app.remoteconfig.PreferencesRepository
import app.garravel.bindTo
import app.support.AppContextWrapper
import app.ui.DisposableViewModel
import app.util.AppLogger
import app.util.DateDiffCalculator
import app.util.optional.getOrNull
import com.quarerex.BR
import com.quarerex.R
import com.quarerex.premium.PremiumFeatureManager
import app.gallery.item.PhotoItem
import com.welvavio.lib.exception.PermissionsException
import imageresize.facade.ImageFacade
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.Calendar
import java.util.Date
import java.util.Optional
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import selection.ImageSelectionManager

/**
 * Every subscription made here, including those in the nested handlers, is passed to addDisposable
 * from DisposableViewModel.
 */
class FileListViewModel(
    private val fileListService: GalleryRepository,
    private val imageResize: ImageFacade,
    private val stringProvider: AppContextWrapper,
    private val analyticsSender: DeleteAnalytics,
    private val remoteConfigManager: PreferencesRepository,
    private val premiumFeatureManager: PremiumFeatureManager,
    private val imageMediaStore: AlbumQuery
) : DisposableViewModel() {

    /**
     * markNeedsRefresh sets this flag and clearSelection resets it. refreshIfNeeded only clears
     * the selection when the flag is set; it never reloads files.
     */
    private var needsRefresh = false
    /**
     * When this is null, the album tab shows the list of albums. When it is set, the tab shows
     * that album's photos. buildAlbumItems and backHandler both branch on it.
     */
    private var currentAlbum: AlbumModel? = null

    /**
     * The selection is cleared at construction, so each view model starts with nothing selected.
     */
    val selectionManager = ImageSelectionManager(stringProvider, analyticsSender).also {
        it.clear()
    }
    /**
     * Starts true and is set false only after a load without an exception. The error paths in
     * onFilesLoaded leave it true.
     */
    val loading: ObservableBoolean = ObservableBoolean(true)
    /**
     * Tab keys are added here when an item in that tab is selected. Nothing in this class ever
     * removes them.
     */
    val expandedTabs = mutableSetOf<String>()
    /**
     * Rebuilt on every load. Albums keep the order in which their bucket first appears in
     * originalSources.
     */
    private val albumGroups = ArrayList<AlbumModel>()

    /**
     * Each emission makes boundAlbums read albumSource again. Because of distinctUntilChanged, an
     * unchanged value is not re-emitted.
     */
    private val refreshTrigger = PublishSubject.create<Unit>()
    /**
     * Publish subjects deliver only to current subscribers, so events sent before the view
     * subscribes are lost.
     */
    private val messageSubject = PublishSubject.create<Action>()
    private val permissionSubject = PublishSubject.create<Exception>()
    private val albumSubject = PublishSubject.create<Throwable>()

    val tabItems: ObservableArrayList<BaseTab> = ObservableArrayList<BaseTab>()

    val itemBinder: OnItemBindClass<BaseTab> = OnItemBindClass<BaseTab>()
        .map(TabItem::class.java, BR.items, R.layout.file_list_page)
        .map(ExpandableTabItem::class.java, BR.items, R.layout.file_list_album_page)

    val itemSelector: BindingViewPagerAdapter.PageTitles<BaseTab> =
        BindingViewPagerAdapter.PageTitles<BaseTab> { _, item -> item.title }
    private val primaryItems = ObservableArrayList<Any>()
    private val secondaryItems = ObservableArrayList<Any>()
    /**
     * The album tab mixes a header ItemModel, SectionViewModel date headers, PhotoItem rows and
     * AlbumItem rows, which is why the element type is Any.
     */
    private val displayItems = ObservableArrayList<Any>()
    /**
     * Stays a no-op until the view assigns a handler. itemTapListener reads it at tap time, so it
     * can be replaced at any point.
     */
    var itemClickHandler: (ImageSource) -> Unit = NoOpItemCallback
    val mediaAccessLevel = refreshTrigger
        .map { imageMediaStore.albumSource }
        .distinctUntilChanged()
        .bindTo(this)

    private val itemTapListener: PhotoInfo = object : PhotoInfo {
        override fun onTap(item: PhotoItem) {
            itemClickHandler.invoke(item.imageSource)
        }
    }

    private val tabSelectHandler = SelectionHandler(this)
    private val albumHandler = AlbumItemHandler(this)
    /**
     * Back does nothing at the album list level and returns to the list only from inside an album.
     */
    private val backHandler: ClickAction = object : ClickAction {
        override fun onClick() {
            if (currentAlbum != null) {
                showAlbumList()
            }
        }
    }

    /**
     * The tabs hold references to the observable lists, so they can be created after the
     * subscription and still show data that arrives later.
     */
    init {
        subscribeToFiles()
        setupTabs()
    }

    private fun createPhotoItem(item: ImageSource): PhotoItem {
        // The checked state is read from selectionManager, so items rebuilt for an album keep any
        // earlier selection.
        return PhotoItem(item, selectionManager.isSelected(item))
    }

    /**
     * Adds a new date header whenever an item's day differs from the day of the last header. Item
     * dates are read as epoch milliseconds through Date(long). For example, dates on Mon, Mon,
     * Sun, Mon give the headers Mon, Sun, Mon. Items are not sorted here, so one day can appear
     * under more than one header.
     */
    private fun buildAlbumItems() {
        val album = currentAlbum ?: return
        displayItems.clear()
        val label = ".../${album.name}"
        displayItems.add(ItemModel(label))
        var sectionDate: Calendar? = null
        for (item in album.items) {
            val itemDate = Calendar.getInstance().apply {
                time = Date(item.date)
            }
            val isSameSection =
                sectionDate != null && DateDiffCalculator.isSameDay(itemDate, sectionDate)
            if (!isSameSection) {
                displayItems.add(SectionViewModel(DateDiffCalculator.formatRelativeTime(itemDate)))
                sectionDate = itemDate
            }
            displayItems.add(createPhotoItem(item))
        }
    }

    /**
     * Leaving an album sets currentAlbum to null. An album row is checked only when
     * selectionManager reports every item in it as selected.
     */
    private fun showAlbumList() {
        displayItems.clear()
        currentAlbum = null
        val albums = albumGroups.map { album ->
            val checked = selectionManager.containsAllSources(album.items)
            AlbumItem(album.name, album.getItemCount(), album, checked)
        }
        displayItems.addAll(albums)
    }

    private fun setupTabs() {
        // This guard ensures the three tabs are added only once.
        if (tabItems.isNotEmpty()) return
        tabItems.add(
            TabItem(
                stringProvider.getString(R.string.filelist_tab_compressed),
                primaryItems,
                tabSelectHandler,
                itemTapListener,
                "o"
            )
        )
        tabItems.add(
            ExpandableTabItem(
                stringProvider.getString(R.string.filelist_tab_original_names),
                displayItems,
                albumHandler,
                tabSelectHandler,
                itemTapListener,
                backHandler
            )
        )
        tabItems.add(
            TabItem(
                stringProvider.getString(R.string.filelist_tab_backup),
                secondaryItems,
                tabSelectHandler,
                itemTapListener,
                "c"
            )
        )
    }

    /**
     * A stream error goes to ErrorLogger. Under RxJava rules, onError ends the stream, so no later
     * loads reach onFilesLoaded.
     */
    private fun subscribeToFiles() {
        val subscription = fileListService.observeFiles()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onFilesLoaded(it) },
                ErrorLogger
            )
        addDisposable(subscription)
    }

    private fun setCurrentAlbum(album: AlbumModel) {
        currentAlbum = album
        buildAlbumItems()
    }

    /**
     * The lists and the selection are cleared and albums regrouped before the exception check, so
     * stale items disappear even when loading fails. Dismiss is always sent. After an error the
     * method returns with loading still true and the flat lists empty.
     */
    private fun onFilesLoaded(e: LoadedSourcesModel) {
        clearAll()
        clearSelection()
        groupIntoAlbums(e)
        messageSubject.onNext(Action.Dismiss)
        val e1 = e.exception
        if (e1 != null) {
            AppLogger.logError(e1, tag = AppLogger.Tag.FILE_LIST)
            // Permission failures go to permissionErrors; any other failure shows the general
            // error message.
            if (e1 is PermissionsException) {
                permissionSubject.onNext(e1)
            } else {
                messageSubject.onNext(Action.SelectedPosition(R.string.image_error_general))
            }
            return
        }
        loading.set(false)
        refreshTrigger.onNext(Unit)
        primaryItems.addAll(e.originalItems)
        secondaryItems.addAll(e.compressedItems)
        showAlbumList()
    }

    /**
     * Sources without mediaStoreModel all share one fallback bucket id. That id also serves as the
     * album name whenever bucketName is missing. For example, sources in buckets A, B, A produce
     * two albums, and A holds two items. The find call makes the cost grow with files times
     * albums.
     */
    private fun groupIntoAlbums(e: LoadedSourcesModel) {
        albumGroups.clear()
        e.originalSources.forEach { file ->
            val bucketId = file.mediaStoreModel?.bucketId ?: "###"
            var album = albumGroups.find { it.id == bucketId }
            if (album != null) {
                album.items.add(file)
            } else {
                val name = file.mediaStoreModel?.bucketName ?: bucketId
                album = AlbumModel(bucketId, name).also { it.items.add(file) }
                albumGroups.add(album)
            }
        }
    }

    /**
     * This also emits refreshTrigger, so boundAlbums re-reads albumSource on every reload.
     */
    fun clearAll() {
        refreshTrigger.onNext(Unit)
        primaryItems.clear()
        secondaryItems.clear()
        displayItems.clear()
    }

    fun getAlbumSubjectOf(): Observable<Throwable> = albumSubject

    val permissionErrors: Observable<Exception>
        get() = permissionSubject

    val messages: Observable<Action>
        get() = messageSubject

    /**
     * Returns null whenever selectionManager has no sortedSources.
     */
    fun getSelectedPaths(): ArrayList<Uri>? {
        return selectionManager.sortedSources?.map { it.uri }?.toArrayList()
    }

    /**
     * The order differs from loadFiles: here the trigger fires before the repository refresh,
     * while loadFiles fires it afterwards.
     */
    fun refreshFiles() {
        refreshTrigger.onNext(Unit)
        fileListService.refresh()
    }

    fun loadFiles() {
        fileListService.load()
        refreshTrigger.onNext(Unit)
    }

    /**
     * Does nothing below Android R. Otherwise it reports each selected uri and then the count (0
     * when there is no selection), emits the delete action, grants the SELECT_MORE reward and
     * refreshes.
     */
    fun deleteSelected() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return
        val sources = selectionManager.sortedSources
        sources?.forEach { analyticsSender.reportDeleteUri(it.uri) }
        messageSubject.onNext(Action.TypeSelection(CompressionType.DELETE_FROM_FILE_LIST))
        analyticsSender.reportDelete(sources?.size ?: 0)
        premiumFeatureManager.grantReward(PremiumFeature.SELECT_MORE.key)
        refreshFiles()
    }

    /**
     * Returns false with no selection and true below Android R. Otherwise the result comes from
     * tryDeleteSources.
     */
    fun canDeleteSelected(): Boolean {
        val sources = selectionManager.sortedSources ?: return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return true
        return imageResize.tryDeleteSources(sources)
    }

    /**
     * Unchecks the photo items in all three lists and every album row, so the view matches the
     * cleared selectionManager.
     */
    fun clearSelection() {
        selectionManager.clear()
        needsRefresh = false
        val selectedItems = listOf(displayItems, primaryItems, secondaryItems)
            .flatten()
            .filterIsInstance<PhotoItem>()
            .filter { it.isChecked() }
        selectedItems.forEach { it.uncheck() }
        displayItems
            .filterIsInstance<AlbumItem>()
            .forEach { it.selected.set(false) }
    }

    fun markNeedsRefresh() {
        needsRefresh = true
    }

    fun refreshIfNeeded() {
        if (!needsRefresh) return
        clearSelection()
    }

    /**
     * toList gathers every response, so the success handler runs once after the stream completes.
     * Both doOnError steps report to analytics before the error consumer runs. With three
     * responses and one success, no error message is shown, but the delete action,
     * reportDelete(1), the reward and the refresh all happen.
     */
    fun requestFileDeletion() {
        val commands = selectionManager.sortedSources ?: return
        analyticsSender.reportDeleteStart()
        val subscription = imageResize.processSources(commands).toV3Observable()
            .doOnNext { response -> analyticsSender.reportDeleteResponse(response) }
            .toList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { analyticsSender.reportDeleteEnd(exception = it as Exception) }
            .doOnError { analyticsSender.reportDeleteFailure(it as Exception, null, true) }
            .subscribe(
                { responses ->
                    // The error is shown only when no response went through
                    if (responses.all { it.isFailed }) {
                        // isFailed and isSuccess are checked separately, so the deleted count
                        // below comes only from isSuccess.
                        messageSubject.onNext(Action.SelectedPosition(R.string.file_delete_error))
                    }
                    messageSubject.onNext(Action.TypeSelection(CompressionType.DELETE_FROM_FILE_LIST))

                    val deleted = responses.filter { it.isSuccess }
                    // Even when nothing was deleted, the delete action above has already been
                    // emitted.
                    if (deleted.isEmpty()) return@subscribe

                    analyticsSender.reportDelete(deleted.size)
                    premiumFeatureManager.grantReward(PremiumFeature.SELECT_MORE.key)
                    refreshFiles()
                },
                { error ->
                    if (error is PermissionsException) {
                        // Permission failures go to the subject returned by getAlbumSubjectOf, not
                        // to permissionErrors.
                        albumSubject.onNext(error)
                    } else {
                        messageSubject.onNext(Action.SelectedPosition(R.string.file_delete_error))
                        AppLogger.logError(error, tag = AppLogger.Tag.FILE_LIST)
                    }
                }
            )
        addDisposable(subscription)
    }

    class AlbumItemHandler(
        private val viewModel: FileListViewModel
    ) : PhotoItemListener {
        override fun onAlbumSelect(albumItem: AlbumItem) {
            // The album is selected only if the SELECT_ALBUM check completes. Any error, of any
            // type, leads to the premium prompt.
            val subscription = viewModel.premiumFeatureManager.ensureFeatureAvailable(PremiumFeature.SELECT_ALBUM)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { runAlbumSelection(albumItem, viewModel) },
                    AlbumSelectErrorHandler(viewModel)
                )
            viewModel.addDisposable(subscription)
        }

        override fun onAlbumOpen(albumItem: AlbumItem) {
            // Opening an album replaces the contents of the album tab with that album's dated
            // photo list.
            viewModel.setCurrentAlbum(albumItem.album)
        }

        class AlbumSelectErrorHandler(
            private val viewModel: FileListViewModel
        ) : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                viewModel.messageSubject.onNext(Action.PremiumFeatureSelection(PremiumFeature.SELECT_ALBUM))
            }
        }

        /**
         * Flips the album check and copies the new state onto every PhotoItem in the three lists
         * whose uri belongs to the album. Because matching is by uri, the same source shown in
         * several tabs updates everywhere. The album's uri list is rebuilt for each item checked.
         */
        private fun runAlbumSelection(
            albumItem: AlbumItem,
            viewModel: FileListViewModel
        ) {
            albumItem.changeSelection()
            val selected = albumItem.isChecked
            val items = listOf(
                viewModel.displayItems,
                viewModel.primaryItems,
                viewModel.secondaryItems
            )
            items.flatten()
                .filterIsInstance<PhotoItem>()
                .filter { item ->
                    albumItem.album.items.map { it.uri }.contains(item.imageSource.uri)
                }
                .forEach { item -> item.checkedObservable.set(selected) }

            if (selected) {
                viewModel.selectionManager.addSources(albumItem.album.items)
            } else {
                viewModel.selectionManager.removeSources(albumItem.album.items)
            }
            viewModel.selectionManager.refreshInfoText()
        }
    }

    class SelectionHandler(
        private val viewModel: FileListViewModel
    ) : ItemSelectionListener {

        override fun onItemSelected(item: PhotoItem, tab: String) {

            // The direction is taken from the state before the toggle: an unchecked item means
            // this tap selects it.
            val isSelecting = !item.checkedObservable.get()
            // A limit of zero or less turns off the premium check in SelectionLimitCheck.
            val limit = viewModel.remoteConfigManager.batchLimit.toInt()

            // The selection is wrapped in Optional because a Single cannot carry null. The toggle
            // runs only if the resulting Completable completes.
            val subscription = Single.just(Optional.ofNullable(viewModel.selectionManager.sortedSources))
                .flatMapCompletable(SelectionLimitCheck(isSelecting, limit, viewModel))
                .subscribe(
                    { handleTabToggle(isSelecting, viewModel, tab, item) },
                    SelectionErrorHandler(viewModel)
                )
            viewModel.addDisposable(subscription)
        }

        class SelectionLimitCheck(
            private val selecting: Boolean,
            private val limit: Int,
            private val viewModel: FileListViewModel
        ) : Function<Optional<List<ImageSource>>, CompletableSource> {

            /**
             * A null selection or a deselection always passes. For example, with a limit of 20,
             * selecting while 20 items are already chosen requires SELECT_MORE, but 19 chosen
             * passes directly.
             */
            override fun apply(optSelectedSources: Optional<List<ImageSource>>): CompletableSource {
                val selectedSources = optSelectedSources.getOrNull() ?: return Completable.complete()
                return if (selecting && limit > 0 && selectedSources.size >= limit) {
                    viewModel.premiumFeatureManager
                        .ensureFeatureAvailable(PremiumFeature.SELECT_MORE)
                } else Completable.complete()
            }
        }

        private fun handleTabToggle(
            isSelecting: Boolean,
            viewModel: FileListViewModel,
            tab: String,
            item: PhotoItem
        ) {
            toggleTabSelection(isSelecting, viewModel, tab, item)
        }

        /**
         * Records the tab when selecting and sets the checked state on the matching item in each
         * list. It then updates selectionManager and recomputes every album row's check from its
         * items.
         */
        private fun toggleTabSelection(
            selecting: Boolean,
            viewModel: FileListViewModel,
            tab: String,
            item: PhotoItem
        ) {
            if (selecting) {
                viewModel.expandedTabs.add(tab)
            }
            val items = listOf(
                viewModel.displayItems,
                viewModel.primaryItems,
                viewModel.secondaryItems
            )
            // find uses equals and updates only the first match in each list.
            items.forEach { list ->
                (list.find { item == it } as? PhotoItem)?.checkedObservable?.set(selecting)
            }
            item.checkedObservable.set(selecting)
            viewModel.selectionManager.updateSelection(item)
            viewModel.selectionManager.refreshInfoText()

            viewModel.displayItems.filterIsInstance<AlbumItem>()
                .forEach {
                    it.selected.set(viewModel.selectionManager.containsAllSources(it.album.items))
                }
        }

        class SelectionErrorHandler(
            private val viewModel: FileListViewModel
        ) : Consumer<Throwable> {
            /**
             * Only FeatureIsNotAvailableException shows the SELECT_MORE prompt; every other error
             * is just logged.
             */
            override fun accept(ex: Throwable) {
                when (ex) {
                    is PremiumFeatureManager.FeatureIsNotAvailableException -> {
                        viewModel.messageSubject
                            .onNext(Action.PremiumFeatureSelection(PremiumFeature.SELECT_MORE))
                    }
                    else -> AppLogger.log("select error: $ex", AppLogger.Tag.FILE_LIST)
                }
            }
        }
    }

    /**
     * Used as the error consumer for the repository file stream in subscribeToFiles.
     */
    object ErrorLogger : Consumer<Throwable> {
        override fun accept(ex: Throwable) {
            AppLogger.logError(ex, tag = AppLogger.Tag.FILE_LIST)
        }
    }

    /**
     * The default itemClickHandler, so taps before the view assigns a handler are ignored.
     */
    object NoOpItemCallback : (ImageSource) -> Unit {
        override fun invoke(p1: ImageSource) {
        }
    }
}
