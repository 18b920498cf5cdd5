package app.pick.jobs

import android.content.Context
import android.content.Intent
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.database.query.ImageDao
import app.log.Logger
import app.logging.toV3Observable
import app.media.Resolution
import app.output.Response as ResizeResponse
import app.remoteconfig.PreferencesRepository
import app.replace.ReplaceRequest
import app.result.ResultHeaderItem
import app.result.ResultItem
import app.settings.output.ImageCompressor
import app.storage2.MediaUtils
import app.support.AppContextWrapper
import app.tempresults2.ImageRecordStore
import app.ui.DisposableViewModel
import app.util.FileSizeFormatter
import app.util.SizeCalculator
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.quarerex.BR
import com.quarerex.R
import com.quarerex.service.result.TempResultsUpdatedException
import events.UriEventLogger
import imageresize.facade.ImageFacade
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import model.TempResultModel as TempResult
import storage.compress.ImageRepository

/**
 * State of the result screen as its binding reads it: a header with the totals and one row per stored
 * result of the last job, read again after each change of the results table; and the operations on the
 * results (save them, replace or delete their originals), each of which marks the results it changed.
 */
class ResultListViewModel(
    private val tempResultsService: ImageRepository,
    private val resultsProcessor: ImageRecordStore,
    private val imageResize: ImageFacade,
    private val outputSettings: ImageCompressor,
    private val statsService: ImageDao,
    private val eventLogger: UriEventLogger,
    private val remoteConfigManager: PreferencesRepository,
    private val stringProvider: AppContextWrapper,
    private val context: Context,
) : DisposableViewModel() {
    var itemClickListener: (ResultItem) -> Unit = {}
    private val itemListener = object : PhotoItemListener {
        override fun onItemClick(item: ResultItem) = itemClickListener(item)
    }
    val preview = OnItemBindClass<Any>()
        .map(ResultHeaderItem::class.java, BR.item, R.layout.result_header_item)
        .map(ResultItem::class.java) { itemBinding, _, _ ->
            itemBinding.set(BR.item, R.layout.result_item).bindExtra(BR.itemClickListener, itemListener)
        }
    val items = ObservableArrayList<Any>()
    val loading = ObservableBoolean(true)
    /** Some originals were taken with the app's camera: they exist nowhere else. */
    val cameraWarning = ObservableBoolean()
    val saveEnabled = ObservableBoolean()
    val sizeText = ObservableField<String>()
    val selectionTitle = ObservableField<String>()

    /** The results as last read, with their sources. */
    val results: BehaviorRelay<List<ResultModel>> = BehaviorRelay.createDefault(emptyList())
    /** What an operation needs the screen to launch (the storage access a NeedAccessToStorage carries). */
    val intents: PublishRelay<Intent> = PublishRelay.create()
    /** Errors of an operation, for the screen to tell. */
    val errors: PublishRelay<Throwable> = PublishRelay.create()

    init {
        // A processor that corrects stored results ends in TempResultsUpdatedException: the
        // corrected table is read again.
        tempResultsService.loadAll()
            .switchMapMaybe { stored ->
                resultsProcessor.transform(stored).toMaybe().onErrorComplete { it is TempResultsUpdatedException }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::show) { Logger.logError(it, tag = Logger.LogTag.RESULT) }
            .addDisposable()
    }

    private fun show(results: List<ResultModel>) {
        val done = results.filter { it.outputSource != null }
        items.clear()
        if (done.isNotEmpty()) items.add(header(done))
        items.addAll(results.map(::row))
        val saved = SizeCalculator.totalElapsedMillis(done.map { it.tempResultModel })
        val original = done.sumOf { it.tempResultModel.inputSize }
        sizeText.set(
            stringProvider.getFormattedString(
                R.string.image_saved_details,
                "${if (original > 0) saved * 100 / original else 0}%",
                FileSizeFormatter.formatKbOrMb(saved)
            )
        )
        val unsaved = done.count { !it.tempResultModel.isSaved }
        saveEnabled.set(unsaved > 0)
        selectionTitle.set(stringProvider.getFormattedString(R.string.result_save, stringProvider.getPluralString(R.plurals.files, unsaved)))
        cameraWarning.set(results.any { MediaUtils.isMca(it.tempResultModel.inputUri, context) })
        loading.set(false)
        this.results.accept(results)
    }

    private fun header(done: List<ResultModel>) = ResultHeaderItem(
        sizeOriginal = done.sumOf { it.tempResultModel.inputSize },
        sizeCompressed = done.sumOf { it.tempResultModel.outputSize },
        filesString = stringProvider.getPluralString(R.plurals.files, done.size),
        photosCount = done.size,
        resolutionOriginal = done.first().tempResultModel.let { Resolution(it.inputWidth, it.inputHeight) },
        resolutionCompressed = done.first().outputSource!!.resolution,
    )

    /** A failed result shows its original with no details. */
    private fun row(result: ResultModel) = ResultItem(
        resolution = result.outputSource?.resolution?.toString().orEmpty(),
        size = result.tempResultModel.outputSize,
        imageUri = result.outputSource?.uri ?: result.tempResultModel.inputUri,
        tempResult = result.tempResultModel,
        _detailsVisible = result.outputSource != null
    )

    /** The results that have an output, with the original they were made from. */
    private fun done() = results.value!!.filter { it.outputSource != null }

    fun outputs() = done().map { it.outputSource!! }

    /** The save button of the screen. */
    fun markCommitted() = save()

    /** Saves the results not saved yet into the output folder, and marks those saved. */
    fun save() {
        val unsaved = done().filter { !it.tempResultModel.isSaved }
        // Each output names its original, whose EXIF the save copies.
        val outputs = unsaved.map { it.outputSource!!.copy(originalUri = it.inputSource?.uri ?: it.outputSource.uri) }
        operate(
            { copyExif -> imageResize.save(outputs, copyExif, operationDelay(outputs.size)).toV3Observable() },
            eventLogger::handleSaveResponse,
            { responses -> unsaved.mark(responses) { copy(isSaved = true) } },
            { responses, error -> eventLogger.logSaveEnd(responses, error) },
            { saved -> Completable.fromAction { eventLogger.reportSaveResults(ArrayList(saved)) } }
        )
    }

    /** Overwrites each original with its result, marks those replaced and records the replace stats. */
    fun replaceOriginals() {
        val pairs = done().filter { it.inputSource != null }
        val requests = pairs.map { ReplaceRequest(it.inputSource!!, it.outputSource!!) }
        operate(
            { copyExif -> imageResize.replace(requests, copyExif, operationDelay(requests.size)).toV3Observable() },
            eventLogger::handleReplaceResponse,
            { responses -> pairs.mark(responses) { copy(isReplaced = true) } },
            { responses, error -> eventLogger.logReplaceEnd(responses, error) },
            { replaced ->
                eventLogger.reportReplaceResults(ArrayList(replaced))
                statsService.saveRenameResults(ArrayList(replaced)).ignoreElement().onErrorComplete()
            }
        )
    }

    /** Deletes the originals of the results; the results stay. */
    fun deleteOriginals() {
        val originals = done().mapNotNull { it.inputSource }
        operate({ imageResize.processSources(originals).toV3Observable() }, {}, { Single.just(emptyList()) }, { _, _ -> }, { Completable.complete() })
    }

    fun launchIntent(intent: Intent?) {
        intent?.let(intents::accept)
    }

    fun reportShare() = outputs().let { eventLogger.reportShare(it.size, it.sumOf { source -> source.size }) }

    /** The pause between two files of a batch that remote config asks for, for batches up to its count. */
    private fun operationDelay(count: Int) =
        if (count <= remoteConfigManager.maxImageCountToDelayInResultOperation) remoteConfigManager.resultOperationDelayInMilliseconds else 0L

    /**
     * Runs one operation over the results with the user's EXIF choice: each response is reported, the
     * results it succeeded for are stored with their new mark, then the end is reported; an error (a
     * permission the operation needs first, say) goes to the screen.
     */
    private fun operate(
        run: (Boolean) -> Observable<ResizeResponse>,
        onResponse: (ResizeResponse) -> Unit,
        mark: (List<ResizeResponse>) -> Single<List<TempResult>>,
        onEnd: (List<ResizeResponse>?, Exception?) -> Unit,
        onMarked: (List<TempResult>) -> Completable,
    ) {
        loading.set(true)
        outputSettings.observeCopyExif().first(false)
            .flatMapObservable(run)
            .doOnNext(onResponse)
            .toList()
            .flatMap { responses -> mark(responses).doOnSuccess { onEnd(responses, null) } }
            .flatMapCompletable(onMarked)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ loading.set(false) }) { error ->
                onEnd(null, error as? Exception)
                loading.set(false)
                errors.accept(error)
            }
            .addDisposable()
    }

    /** Stores each result whose output's response succeeded, changed by [change]; gives the changed results. */
    private fun List<ResultModel>.mark(
        responses: List<ResizeResponse>,
        change: TempResult.() -> TempResult
    ): Single<List<TempResult>> {
        val succeeded = responses.filter { it.isSuccessful }.map { it.input.uri }.toSet()
        val changed = filter { it.outputSource!!.uri in succeeded }.map { it.tempResultModel.change() }
        return tempResultsService.saveArray(changed.toTypedArray()).toSingleDefault(changed)
    }
}
