/*
 * Backs a picker screen with two tabs, originals and temp results, each holding an observable list
 * of selectable items. The init block subscribes to toolbar state and to loaded sources, then
 * builds the two tabs. Each sources emission is parked in loadedSources and consumed by
 * onLoadedSourcesReady, which resets the tab lists and selection and refills them. The per-tab
 * toggle listeners route through toggleItem, which keeps selectedItems and selectionActive in
 * step. Callers read the selection through the getters, and item clicks go to the replaceable
 * itemAction.
 */
package app.pick.listeners

import android.net.Uri
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import app.compress.GalleryRepository
import app.media.ImageSource2
import app.support.AppContextWrapper
import app.tempresults.ImageTaskStore
import app.tempresults.ToolbarMode
import app.ui.DisposableViewModel
import app.log.Logger as ImageResizeLibrary
import app.gallery.item.ItemSelectionListener as ItemToggleListener
import app.gallery.item.PhotoInfo
import com.welvavio.lib.exception.PermissionsException
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.functions.Consumer
import app.filelist.item.BaseTab as OutputFolder
import app.filelist.item.TabItem as PageTab
import app.gallery.item.PhotoItem as SelectionItem
import com.quarerex.R
import picker.Orientation
import model.Action
import model.LoadedSourcesModel
import storage.compress.ImageRepository

class FileListViewModel constructor(
    private val fileListService: GalleryRepository,
    private val stringProvider: AppContextWrapper,
    private val stateProvider: ImageTaskStore,
    private val tempResultsService: ImageRepository
) : DisposableViewModel() {
    /**
     * In Single mode, toggling an item first unchecks every other item and clears the selection,
     * so at most one item stays checked.
     */
    var displayMode = Orientation.Single
    private var loadedSources: LoadedSourcesModel? = null

    /**
     * Stream of one-off actions such as Dismiss or an error message, exposed through getMessages.
     */
    private val messages = PublishSubject.create<Action>()
    /**
     * Filled by applyLoadedSources from originalSources, while directories takes
     * compressedSources.
     */
    private val files = ArrayList<Any>()
    private val directories = ArrayList<Any>()
    /**
     * Holds the selected sources in the order they were checked, until getSortedSelectedUris
     * re-sorts it in place.
     */
    private val selectedItems = ArrayList<ImageSource2>()

    /**
     * The guard keeps the menu at two tabs even if this runs again. Both tabs share
     * itemClickListener, but each has its own item list and toggle listener.
     */
    private fun buildMenu() {
        if (menuItems.isNotEmpty()) return
        menuItems.add(PageTab(
            stringProvider.getString(R.string.section_originals),
            primaryItems,
            primaryToggleListener,
            itemClickListener,
            "o"
        ))
        menuItems.add(PageTab(
            stringProvider.getString(R.string.section_temp),
            secondaryItems,
            secondaryToggleListener,
            itemClickListener,
            "c"
        ))
    }

    private fun subscribeSources() {
        val disposable = fileListService
            .observeFiles()
            .subscribeOn(
                Schedulers
                    .io()
            )
            .doOnNext { synchronized(this) { loadedSources = it } }
            .observeOn(
                AndroidSchedulers
                    .mainThread()
            )
            .subscribe(
                { onLoadedSourcesReady() },
                SourceErrorHandler.instance
            )
        addDisposable(disposable)
    }

    private fun toggleItem(item: SelectionItem) {
        if (displayMode == Orientation.Single) {
            // With 1 selected elsewhere, toggling item B clears the list and unchecks the other. B
            // then flips: if it was unchecked it becomes the only selection, and if it was checked
            // the selection ends empty.
            deselectOthers(item)
        }
        item.toggleChecked()
        if (item.checkedObservable.get()) {
            selectedItems.add(item.imageSource)
            selectionActive.set(true)
        } else {
            selectedItems.remove(item.imageSource)
            // selectionActive only drops to false once the last selected item is removed.
            if (selectedItems.isEmpty()) {
                selectionActive.set(
                    false
                )
            }
        }
    }

    private fun deselectOthers(item: SelectionItem?) {
        selectionActive.set(false)
        selectedItems.clear()
        primaryItems.forEach {
            if (it is SelectionItem && it != item) {
                it.uncheck()
            }
        }
        secondaryItems.forEach {
            if (it is SelectionItem && it != item) {
                it.uncheck()
            }
        }
    }

    private fun subscribeState() {
        val disposable = stateProvider.observePendingState()
            .observeOn(
                AndroidSchedulers
                    .mainThread()
            )
            .subscribeOn(
                Schedulers
                    .io()
            )
            .subscribe(
                {
                    // pendingFlag is true only while the state is PendingResult, and every other
                    // state clears it.
                    if (it === ToolbarMode.PendingResult) {
                        pendingFlag.set(
                            true
                        )
                    } else {
                        pendingFlag.set(
                            false
                        )
                    }
                },
                {
                    // The second callback clears the flag and starts a reload of temp results.
                    pendingFlag.set(
                        false
                    )
                    loadTempResults()
                }
            )
        addDisposable(disposable)
    }

    private fun clearSelections() {
        primaryItems.clear()
        secondaryItems.clear()
    }

    private fun loadTempResults() {
        val disposable = tempResultsService.loadFirst()
            .subscribeOn(
                Schedulers
                    .io()
            )
            .observeOn(
                AndroidSchedulers
                    .mainThread()
            )
            .subscribe({}, RefreshErrorHandler.instance)
        addDisposable(disposable)
    }

    private fun applyLoadedSources(model: LoadedSourcesModel) {
        directories.clear()
        files.clear()
        directories.addAll(model.compressedSources)
        files.addAll(model.originalSources)
    }

    fun onLoadedSourcesReady() {
        // Taking the model and nulling the field means each emission is processed at most once,
        // and a call with nothing parked does nothing.
        val model = synchronized(this) {
            loadedSources.also { loadedSources = null }
        } ?: return
        clearSelections()
        deselectOthers(null)
        applyLoadedSources(model)

        // Dismiss is sent whether or not loading failed.
        messages.onNext(
            Action.Dismiss
        )
        val e = model.exception
        if (e != null) {
            // Permission failures go to their own stream so the screen can react to them. Any
            // other failure shows a generic error and is logged.
            if (e is PermissionsException) {
                permissionEvents.onNext(e)
            } else {
                messages.onNext(
                    Action.SelectedPosition(R.string.screen_pick_error)
                )
                ImageResizeLibrary.logError(
                    e,
                    tag = ImageResizeLibrary.LogTag.PICK
                )
            }
        } else {
            // loading is cleared and the tabs are refilled only on success, so after a failure the
            // lists stay empty and loading keeps its value.
            loading.set(false)
            primaryItems.addAll(model.originalItems)
            secondaryItems.addAll(model.compressedItems)
        }
    }

    fun getMessages(): Observable<Action> = messages

    /**
     * Returns null instead of an empty list when nothing is selected. Each element is copied, so
     * callers never get the stored instances.
     */
    fun getSelectedCopies(): List<ImageSource2>? {
        if (selectedItems.isEmpty()) {
            return null
        }
        val copy = ArrayList<ImageSource2>()
        selectedItems.forEach {
            copy.add(it.copy())
        }
        return copy
    }

    fun getSortedSelectedUris(): List<Uri>? {
        if (selectedItems.isEmpty()) {
            return null
        }
        // The sort is done in place on selectedItems, so later calls to getFirstSelectedUri see
        // the date-descending order instead of the order items were checked.
        if (selectedItems.size > 1) {
            selectedItems.sortWith(
                ReverseOrderComparator()
            )
        }
        val list = ArrayList<Uri>()
        selectedItems.forEach {
            list.add(it.uri)
        }
        return list
    }

    fun getFirstSelectedUri(): Uri? {
        if (selectedItems.isEmpty()) {
            return null
        }
        // This is the earliest-checked item unless getSortedSelectedUris has already re-sorted the
        // list.
        return selectedItems.get(0).uri
    }

    fun getSelectionActive(): ObservableBoolean {
        return selectionActive
    }

    fun refreshFiles() {
        fileListService.refresh()
    }

    fun loadFiles() {
        fileListService.load()
    }

    /**
     * loading starts true and only becomes false after a successful onLoadedSourcesReady.
     */
    private val loading = ObservableBoolean(true)
    private val selectionActive = ObservableBoolean(false)
    private val pendingFlag = ObservableBoolean(false)
    private val permissionEvents = PublishSubject.create<PermissionsException>()

    fun getPermissionEvents(): Observable<PermissionsException> {
        return permissionEvents
    }

    fun getAdapter(): OnItemBindClass<Any> {
        return adapter
    }

    fun getItemBinding(): BindingViewPagerAdapter.PageTitles<Any> {
        return itemBinding
    }

    fun getMenuItems(): ObservableArrayList<Any> {
        return menuItems
    }

    fun getLoading(): ObservableBoolean {
        return loading
    }

    fun getPending(): ObservableBoolean {
        return pendingFlag
    }

    private class RefreshErrorHandler : Consumer<Throwable> {
        companion object {
            val instance = RefreshErrorHandler()
        }

        fun logError(e: Throwable) {
            ImageResizeLibrary.logError(
                e,
                tag = ImageResizeLibrary.LogTag.PICK
            )
        }

        public override fun accept(o: Throwable) {
            this.logError(o)
        }
    }

    /**
     * Sorts by date in descending order: dates 1, 3, 2 come out as 3, 2, 1.
     */
    private class ReverseOrderComparator : Comparator<ImageSource2> {
        public override fun compare(o1: ImageSource2, o2: ImageSource2): Int {
            return compareValues(o2.date, o1.date)
        }
    }

    /**
     * The default itemAction, which does nothing with the clicked source until a caller assigns
     * its own handler.
     */
    private class IgnoreItemAction private constructor() : (ImageSource2) -> Unit {
        override fun invoke(p1: ImageSource2) {
            ignore(
                p1
            )
        }

        fun ignore(it: ImageSource2) {
        }

        companion object {
            val instance = IgnoreItemAction()
        }
    }

    private class SourceErrorHandler : Consumer<Throwable> {
        companion object {
            val instance = SourceErrorHandler()
        }

        fun logError(it: Throwable) {
            ImageResizeLibrary.logError(
                it,
                tag = ImageResizeLibrary.LogTag.PICK
            )
        }

        public override fun accept(o: Throwable) {
            this.logError(o)
        }
    }

    /**
     * itemClickListener calls whatever is assigned here with the clicked item's source.
     */
    var itemAction: (ImageSource2) -> Unit = IgnoreItemAction.instance

    companion object {
        /**
         * The label is the folder's title alone.
         */
        fun formatItem(position: Int, item: OutputFolder): CharSequence {
            return itemLabel(
                position,
                item
            )
        }

        private fun itemLabel(position: Int, item: OutputFolder): CharSequence {
            return item.title
        }
    }

    /**
     * Binds each PageTab in menuItems to the file_list_page layout.
     */
    private val adapter = OnItemBindClass<Any>()
        .map(
            PageTab::class.java,
            // binding variable id
            4,
            R.layout.file_list_page
        )
    private val itemBinding = ItemLabelFormatter()
    private val menuItems = ObservableArrayList<Any>()
    private val primaryItems = ObservableArrayList<Any>()
    private val secondaryItems = ObservableArrayList<Any>()
    private val itemClickListener = object : PhotoInfo {
        override fun onTap(item: SelectionItem) {
            itemAction(item.imageSource)
        }
    }
    private val primaryToggleListener = object : ItemToggleListener {
        // The item is toggled only if it is in this tab's list. The return stops after the first
        // match, so an item is never toggled twice per event.
        override fun onItemSelected(item: SelectionItem, tab: String) {
            primaryItems.forEach {
                if (it is SelectionItem) {
                    if (it == item) {
                        toggleItem(it)
                        return
                    }
                }
            }
        }
    }
    private val secondaryToggleListener = object : ItemToggleListener {
        override fun onItemSelected(item: SelectionItem, tab: String) {
            secondaryItems.forEach {
                if (it is SelectionItem) {
                    if (it == item) {
                        toggleItem(it)
                        return
                    }
                }
            }
        }
    }

    // Runs after all properties above are initialized
    init {
        // The subscriptions are set up before the tabs are built. Since property initializers run
        // first, all lists and listeners used here already exist.
        subscribeState()
        subscribeSources()
        buildMenu()
    }
}
