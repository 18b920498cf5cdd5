/*
 * Holds the comparison state for one screen: the current TempResult, the full results list and the
 * image sources, from which it builds one CompareDataSummary per result into an observable adapter
 * list. Position and title go out through BehaviorRelays, and selectPosition is the one place that
 * moves the current result. Saving renames the current source through ImageFacade, stores the new
 * output URI in the repository, then reloads all results and rebuilds the items with a forced
 * reselect. setComparisonData must come before rebuildIfReady can do anything.
 */
package app.compare

import androidx.databinding.ObservableArrayList
import app.analytics.rename.RenameAnalytics
import app.compare.summary.CompareDataSummary
import app.logging.toArrayList
import app.logging.toV3Single as toV3Single2
import app.media.ImageSource2
import app.media.Resolution
import app.output.Response as ResizeResponse
import app.rename.model.RenameFormat.CustomRenameFormat
import app.rename.model.RenameRequest
import app.settings.SettingsStore
import app.support.AppContextWrapper
import app.ui.DisposableViewModel
import app.util.FileNames
import app.util.FileSizeFormatter
import app.log.Logger as ImageResizeLibrary
import app.util.SizeCalculator
import com.quarerex.BR
import com.quarerex.R
import com.jakewharton.rxrelay3.BehaviorRelay
import imageresize.facade.ImageFacade
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import model.CompareDataModel
import model.TempResultModel as TempResult
import storage.compress.ImageRepository

class CompareViewModel(
    private val analyticsSender: RenameAnalytics,
    private val stringProvider: AppContextWrapper,
    private val tempResultsService: ImageRepository,
    private val imageResize: ImageFacade,
    private val glideService: SettingsStore
) : DisposableViewModel() {

    private var result: TempResult? = null
    private var results = ArrayList<TempResult>()
    private var sources = ArrayList<ImageSource2>()

    val titleSubject: BehaviorRelay<String> = BehaviorRelay.create()
    val positionSubject: BehaviorRelay<Int> = BehaviorRelay.create()

    val adapter = ObservableArrayList<CompareDataSummary>()
    val itemTypes = OnItemBindClass<CompareDataSummary>().map(CompareDataSummary::class.java, BR.page, R.layout.compare_page_item)
    var itemClickListener: (ImageSource2) -> Unit = {}

    /**
     * Finds the source whose URI equals the current result's output URI and strips its extension;
     * null when no result is set or no source matches.
     */
    val currentSourceName: String? get() = findCurrentSource()?.filename?.let(FileNames::getFileNameWithoutExtension)

    fun setComparisonData(result: TempResult, results: List<TempResult>, sources: List<ImageSource2>) {
        this.result = result
        this.results = results.toArrayList()
        this.sources = sources.toArrayList()

        analyticsSender.logCompare()
    }

    fun selectPosition(position: Int, force: Boolean = false) {
        // An unchanged position is ignored unless force is set; rebuildItems passes force after a
        // reload so the title is sent again for the renamed file even at the same index.
        if (positionSubject.hasValue()) {
            if (positionSubject.value!! == position && !force) {
                return
            }
        }

        // Items are not built yet
        if (adapter.size != results.size) {
            return
        }

        positionSubject.accept(position)
        // The result is switched before emitTitle because the title is looked up from the new
        // result's output URI.
        result = results[position]
        emitTitle()
    }

    fun saveAs(filename: String) {

        // Nothing happens when there is no current source or no current result.
        val source = findCurrentSource() ?: return
        val currentResult = result ?: return

        val format = CustomRenameFormat(filename)
        val request = RenameRequest(source, format)

        analyticsSender.logRenameStart()
        // Rename and repository update run on the io scheduler; onSaveResult then updates local
        // state on the main thread. Failures go both to rename analytics and to the library error
        // log.
        val disposable = imageResize.rename(request).toV3Single2()
            .flatMap { resizeResponse ->
                saveResized(resizeResponse, currentResult)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { e -> analyticsSender.logRenameFailure(format, e as Exception, source.uri, true) }
            .doOnSuccess { response -> analyticsSender.logRenameResult(format, response) }
            .subscribe({ onSaveResult(it) }, {
                ImageResizeLibrary.logError(it, tag = ImageResizeLibrary.LogTag.COMPARE)
            })

        addDisposable(disposable)
    }

    fun rebuildIfReady() {
        // The first checks require setComparisonData to have run, and the adapter check keeps
        // repeated resumes from rebuilding items that already exist.
        if (result != null && results.isNotEmpty() && sources.isNotEmpty() && adapter.isEmpty()) {
            rebuildItems()
        }
    }

    private fun emitTitle() {
        findCurrentSource()?.filename?.let(titleSubject::accept)
    }

    private fun loadResults() {
        // results is emptied when the query starts and refilled on success, so until it returns
        // the adapter and results sizes differ and selectPosition refuses to move.
        val disposable = tempResultsService.loadFirst()
            .doOnSubscribe { results.clear() }
            .doOnSuccess { results.addAll(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // force is needed because the position usually stays the same after a rename, yet
                // the title must be refreshed.
                rebuildItems(true)
            }, {
                ImageResizeLibrary.logError(it, tag = ImageResizeLibrary.LogTag.COMPARE)
            })

        addDisposable(disposable)
    }

    private fun rebuildItems(force: Boolean = false) {
        // Items follow results one to one, which is what the size check in selectPosition relies
        // on.
        adapter.clear()
        results.forEach {
            val itemData = buildItemData(it)
            adapter.add(CompareDataSummary(itemData))
        }

        result?.let { current ->
            val index = results.indexOf(current)
            // When the current result is not found in results, indexOf gives -1 and the first item
            // is selected instead.
            val position = if (index < 0) 0 else index
            selectPosition(position, force)
        }
    }

    // Stores the renamed output in the temp result before passing the response on
    private fun saveResized(response: ResizeResponse, tempResult: TempResult) =
        response.output?.let { output ->
            tempResultsService.save(tempResult.copy(outputUri = output.uri))
                .andThen(Single.just(response))
                .doOnSuccess { glideService.clearDiskCache() }
        } ?: Single.just(response)

    /**
     * A null output means the rename did not produce a file; its exception is logged and local
     * state stays unchanged.
     */
    private fun onSaveResult(result: ResizeResponse) {
        val output = result.output
        if (output == null) {
            ImageResizeLibrary.logError(result.exception, tag = ImageResizeLibrary.LogTag.COMPARE)
            return
        }

        // The output replaces the source that was the rename input, matched by URI, and the
        // current result gets the same new output URI so findCurrentSource keeps finding it.
        val index = sources.indexOfFirst { it.uri == result.input.uri }
        if (index < 0) return
        sources[index] = output

        this.result = this.result?.copy(outputUri = output.uri)

        // The memory cache is cleared here, the disk cache already in saveResized, then results
        // are reloaded so the items show the renamed file.
        glideService.clearMemoryCache()
        loadResults()
    }

    private fun buildItemData(tempResult: TempResult): CompareDataModel {
        // The output is matched on the result's output URI; the input matches when either its
        // current or its original URI equals the result's input URI.
        val outputSource = sources.firstOrNull { it.uri == tempResult.outputUri }
        val inputSource = sources.firstOrNull { it.uri == tempResult.inputUri || it.originalUri == tempResult.inputUri }

        val percent = SizeCalculator.getProgressPercent(tempResult)
        val elapsed = SizeCalculator.getElapsedMillis(tempResult)
        // The percent gets a "%" appended, so 40 becomes "40%" as the first format argument.
        val saved = stringProvider.getFormattedString(R.string.image_saved_details, "${percent}%", FileSizeFormatter.formatKbOrMb(elapsed))

        // With no matching input source the message reads file-lost when inputUriLost is set and
        // resize-failed otherwise; with a match it is null.
        val originalFailed =
            if (inputSource == null) {
                stringProvider.getString(if (tempResult.inputUriLost) R.string.original_image_file_lost else R.string.image_resize_failed)
            } else {
                null
            }

        // Without an input source, resolution falls back to the width and height stored in the
        // result, while the input URI and rotation stay null.
        return CompareDataModel(
            originalUri = inputSource?.uri?.toString(),
            resultUri = outputSource?.uri?.toString(),
            originalSize = tempResult.inputSize,
            originalResolution = inputSource?.resolution ?: Resolution(tempResult.inputWidth, tempResult.inputHeight),
            originalRotation = inputSource?.rotation,
            originalFailed = originalFailed,
            resultSize = tempResult.outputSize,
            resultResolution = outputSource?.resolution,
            resultRotation = outputSource?.rotation,
            savedInfo = saved
        )
    }

    private fun findCurrentSource() = sources.firstOrNull { it.uri == result?.outputUri }
}
