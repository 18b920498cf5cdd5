/*
 * A view model that passes compress and cancel requests to the scheduler and reads temporary
 * results from the repository. It also caches the toolbar state loaded from the store in a mutable
 * field.
 */
package app.intent

import app.analytics.AppEventLogger
import app.compressor.CompressorSchedulerPort as CompressorScheduler2
import app.compress.CompressorRequest
import app.tempresults.ImageTaskStore
import app.tempresults.ToolbarMode
import app.ui.DisposableViewModel
import app.util.ImageResizeLibrary
import app.util.ImageResizeLibrary.Category as LogTag
import storage.compress.ImageRepository

class CompressViewModel(
    private val analyticsSender: AppEventLogger,
    private val stateProvider: ImageTaskStore,
    private val compressorServiceControl: CompressorScheduler2,
    private val tempResultsService: ImageRepository
) : DisposableViewModel() {
    val version = "1.0.83"
    /**
     * Stays None until a subscribed fetchState succeeds. A failed load leaves the previous value.
     */
    var state: ToolbarMode = ToolbarMode.None
        private set

    fun setState(state: ToolbarMode) {
        this.state = state
    }

    fun dropResult() = tempResultsService.resizeAndSave()

    fun startRequest(request: CompressorRequest) {
        compressorServiceControl.enqueue(request)
    }

    /**
     * The progress value is logged before cancel is called.
     */
    fun cancelCompressStep(progress: Int) {
        analyticsSender.logCancelCompress(progress)
        ImageResizeLibrary.logMessage("step_cancel_compress : progress=$progress %", LogTag.MAIN)
        compressorServiceControl.cancel()
    }

    /**
     * The field updates only when the returned source is subscribed and emits successfully.
     */
    fun currentState() = stateProvider.observePendingState()
        .doOnSuccess {
            state = it
        }
}
