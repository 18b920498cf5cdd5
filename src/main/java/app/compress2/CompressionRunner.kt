/*
 * Runs image compression over the selected sources one at a time and reports it to a single
 * subscriber as a stream of CompressProgress values. Subscribing starts runForSources, which
 * rereads the selection and either compresses the item at index or, once index passes the end,
 * saves all collected results. Each compressSource callback stores a TempResult, advances index,
 * emits progress and calls runForSources again, so the loop is driven by callbacks on the main
 * thread. Non-premium users are held to a minimum time per item, and cancelCompression disposes
 * the work in flight and ends the stream with Cancelled.
 */
package app.compress2

import android.content.Context
import app.billing.PremiumManager
import app.compressor.CompressProgress
import app.compress.CompressorRequest
import app.compression.CompressionSettings
import app.compression.ResizeRequest
import app.database.query.ImageDao
import app.log.Logger
import app.logging.CompressionCounter
import app.logging.toV3Single as toV3Single2
import app.media.ImageSource2
import app.output.Response as ResizeResponse
import app.remoteconfig.PreferencesRepository
import app.selection.SelectedUri
import app.selection.SelectedUriStore
import compress.analytics.AnalyticsClient
import imageresize.facade.ImageFacade
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.schedulers.Schedulers
import model.TempResultModel as TempResult
import storage.compress.ImageRepository
import timing.SessionDurationCalculator
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Extends Observable directly, so each subscribe replaces observer and continues from the current
 * index; the emit helpers send only to the latest observer.
 */
class CompressionRunner(private val context: Context,
                        private val imageResize: ImageFacade,
                        private val tempResultsService: ImageRepository,
                        private val statsService: ImageDao,
                        private val analyticsSender: AnalyticsClient,
                        private val compressActionCounter: CompressionCounter,
                        private val remoteConfigManager: PreferencesRepository,
                        private val premiumManager: PremiumManager,
                        private val compressConfigurator: SelectedUriStore): Observable<CompressProgress>() {

    /**
     * Set by withJobRequest, which must run before subscribing; reading a lateinit property before
     * it is assigned throws.
     */
    private lateinit var jobRequest: CompressorRequest

    /**
     * Null until subscribeActual runs, so the emit helpers do nothing before a subscriber exists.
     */
    private var observer: Observer<in CompressProgress>? = null
    /**
     * Position of the next source to compress; it also scales the in-item progress in
     * createCompressStep and advances only after an item succeeds or fails.
     */
    private var index = 0

    /**
     * Holds the per-item compression chains so cancelCompression can stop them.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * One entry per processed source, failures included; saveCompressedResults saves the keys and
     * inserts the whole map as stats.
     */
    private val results = HashMap<TempResult, ResizeResponse>()

    /**
     * Returns this so the call can be chained straight into subscribe.
     */
    fun withJobRequest(request: CompressorRequest): CompressionRunner {
        Logger.logDebug("Start compression, resizeType: ${request.settings}", Logger.LogTag.COMPRESS)

        this.jobRequest = request
        return this
    }

    override fun subscribeActual(observer: Observer<in CompressProgress>) {
        this.observer = observer
        runForSources()
    }

    private fun runForSources() {
        Logger.logDebug("runForSource index:$index", Logger.LogTag.COMPRESS)

        // The selection is reread on every step, so the bound check uses the list size at that
        // moment.
        disposables.add(compressConfigurator.selectedItems()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uris ->
                if (index == 0) {
                    // Reported once per run, on the first pass while index is still 0.
                    analyticsSender.reportCompressStart(uris.size)
                }
                if (index < uris.size) {
                    compressSource(uris[index], uris.size)
                } else if (index >= uris.size) {
                    // Reached once every source has produced a result.
                    saveCompressedResults()
                }
            }, {
                // A failure reading the selection ends the run as a cancellation, not an error.
                cancelCompression()
            }))
    }

    private fun compressSource(source: ImageSource2, total: Int) {
            val startTime = System.currentTimeMillis()
            val resizeType = jobRequest.settings

            Logger.logDebug("Compress source: ${source.uri}, ${source.filename}, ${source.resolution} | resizeType: $resizeType", Logger.LogTag.COMPRESS)

            // The minimum time is spread across items: with 6 seconds and 3 sources each gets 2000
            // ms. For a single source the branch below uses half the minimum, 3000 ms for the same
            // setting.
            var compressDelay = abs((remoteConfigManager.compressionMinTimeInSeconds * 1000 / total).toLong())
            if (total == 1) {
                compressDelay = abs((remoteConfigManager.compressionMinTimeInSeconds * 1000 / 2))
            }
            // Premium users get no minimal compression time
            val premiumDelay: Single<Pair<Boolean, Long>> =
                premiumManager.firstValue().map { isPremium: Boolean ->
                    if (isPremium) Pair<Boolean, Long>(
                        true,
                        0L
                    ) else Pair<Boolean, Long>(false, compressDelay)
                }

            disposables.add(premiumDelay.flatMap { isPremiumDelay ->
                val isPremium = isPremiumDelay.first
                val delay = isPremiumDelay.second
                // Zipping with a timer of the delay makes the item take at least that long even
                // when the resize is faster.
                val emitter = Singles.zip(
                    createCompressStep(source, resizeType, delay, isPremium, total),
                    Single.timer(delay, TimeUnit.MILLISECONDS)
                )
                    // Marks the source PROCESSING before the work and PROCESSED after;
                    // toSingleDefault carries the response through the completable.
                    compressConfigurator.updateUri(source.uri) { selectedUri: SelectedUri ->
                        selectedUri.copy(
                        status = SelectedUri.SelectedState.PROCESSING
                        )
                    }.andThen(emitter)
                        .map { it.first }
                        .flatMap {compressConfigurator.updateUri(source.uri) { selectedUri: SelectedUri ->
                                    selectedUri.copy(
                                        status = SelectedUri.SelectedState.PROCESSED
                                    )
                                }.toSingleDefault(it)}
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { resizeResponse: ResizeResponse ->
                    analyticsSender.reportResponse(jobRequest, resizeResponse)
                }
                .doOnError { error: Throwable ->
                    analyticsSender.reportUriFailure(jobRequest, error as Exception, source.uri, true)
                }
                .subscribe({ resizeResponse: ResizeResponse ->
                    Logger.logDebug("Compress success: $resizeResponse", Logger.LogTag.COMPRESS)
                    // Storing, advancing index, emitting and recursing in this order moves the run
                    // to the next source; progress here counts whole items, e.g. 2 of 3.
                    buildAndStoreResult(resizeResponse, startTime)
                    index++
                    emitProgress(index, total)
                    runForSources()
                }) { e: Throwable ->
                    Logger.logError(e, "Compress failed", Logger.LogTag.COMPRESS)
                    // A failed item is recorded with its exception and the run continues, so one
                    // bad source does not stop the batch.
                    val response = ResizeResponse(
                        input = source,
                        exception = e as Exception
                    )
                    buildAndStoreResult(response, startTime)
                    index++
                    emitProgress(index, total)
                    runForSources()
                })
    }

    private fun createCompressStep(source: ImageSource2,
                                   resizeType: CompressionSettings,
                                   compressDelay: Long,
                                   isPremium: Boolean,
                                   total: Int) : Single<ResizeResponse> {
        // Only for non-premium users while isCompressionEnabled is true: wait a quarter of the
        // delay, resize, then wait a third of it. Progress is emitted twice on finer scales: for
        // index 0 of 2 it reports 1 of 6, then 1 of 4, before the caller reports 1 of 2.
        return if (remoteConfigManager.isCompressionEnabled && !isPremium) {
            Single.timer(abs(compressDelay / 4), TimeUnit.MILLISECONDS)
                .doOnSuccess { _: Long -> emitProgress(index * 3 + 1, total * 3) }
                .flatMap { _: Long ->
                    imageResize.resize(
                        ResizeRequest(source), resizeType
                    ).toV3Single2()
                }
                .doOnSuccess { _: ResizeResponse -> emitProgress(index * 2 + 1, total * 2) }
                .delay(abs(compressDelay / 3), TimeUnit.MILLISECONDS)
        } else {
            // Premium users, or any user while the flag is off, get the plain resize; the outer
            // timer still enforces any nonzero delay.
            imageResize.resize(
                ResizeRequest(source), resizeType
            ).toV3Single2()
        }
    }

    /**
     * Loads the temp results and the selection, saves the collected TempResults, then inserts
     * stats for the whole map; the end report goes to analytics before the subscriber sees the
     * stats.
     */
    private fun saveCompressedResults() {
        tempResultsService.clear().andThen(compressConfigurator.loadSelected())
            .andThen(tempResultsService.saveList(ArrayList(results.keys)))
            .andThen(statsService.saveRenameMap(results))
            .doOnSuccess { analyticsSender.reportCompressEnd(results.values.toList()) }
            .doOnError { error: Throwable ->
                analyticsSender.reportCompressEnd(exception = error as Exception)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ stats ->
                Logger.logDebug("Save compress success: $stats", Logger.LogTag.COMPRESS)

                analyticsSender.reportStats(stats, jobRequest)
                compressActionCounter.resetCounts()

                // Only sources with an output are logged; failed ones have none.
                val outputs = results.mapNotNull { entry -> entry.value.output }
                Logger.logFiles(outputs, "compressed")

                // The duration is derived from the stored TempResults, then the stream completes.
                emitFinished(SessionDurationCalculator.totalSeconds(results.keys.toList()))

            }) { error: Throwable ->
                Logger.logError(error, "Save compress failed", Logger.LogTag.COMPRESS)
                // A save failure ends the stream with an error.
                emitError(error)
            }
    }

    /**
     * Also called internally when reading the selection fails.
     */
    fun cancelCompression() {
        Logger.logDebug("Cancel compression", Logger.LogTag.COMPRESS)

        // clear, unlike dispose, stops the in-flight item but keeps the container usable for the
        // reload added next.
        disposables.clear()
        // Cancelled and completion are emitted only after the unfinished temp results and the
        // selection reload complete; a failure there is only logged.
        disposables.add(tempResultsService.resizeAndSave()
            .andThen(compressConfigurator.loadSelected())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete { emitCancelledAndComplete() }
            .subscribe({ noOp() }, {error -> Logger.logError(error, tag = Logger.LogTag.COMPRESS) }))
    }

    /**
     * Times the item from its start until now; a missing output gives a null output URI and size
     * 0, and isFailure follows whether the response holds an exception.
     */
    private fun buildAndStoreResult(response: ResizeResponse, startTime: Long) {
        val result = TempResult(
            inputUri = response.input.uri,
            outputUri = response.output?.uri,
            inputPath = response.input.mediaStoreModel?.path,
            startTime = startTime,
            endTime = System.currentTimeMillis(),
            inputSize = response.input.size,
            outputSize = response.output?.size ?: 0,
            inputWidth = response.input.resolution.width,
            inputHeight = response.input.resolution.height,
            isSaved = false,
            isReplaced = false,
            isFailure = response.hasException(),
            exception = response.exception?.toString()
        )
        // The response is kept as the value so stats insertion and end analytics can read both.
        results[result] = response
    }
    private fun emitProgress(index: Int, total: Int) {
        // Progress takes the total first, then the current count.
        observer?.onNext(CompressProgress.Progress(total, index))
    }

    private fun emitFinished(duration: Long) {
        observer?.onNext(CompressProgress.Finished(duration))
        // Finished is always followed by completion, so no further values reach the observer.
        observer?.onComplete()
    }

    private fun emitCancelledAndComplete() {
        observer?.onNext(CompressProgress.Cancelled)
        observer?.onComplete()
    }

    private fun emitError(error: Throwable?) {
        // The original throwable is reduced to its toString text inside an IllegalStateException.
        observer?.onError(IllegalStateException(error.toString()) )
    }

    /**
     * Gives the success callback of the cancel reload something to call.
     */
    private fun noOp(): Unit = Unit
}
