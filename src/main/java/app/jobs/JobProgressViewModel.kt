/*
 * Receives progress callbacks from CompressorService and turns them into observable fields for the
 * UI plus a single end-of-job stream. The service connection registers this object as a watcher
 * when the binder arrives and sets bound; unbind reverses both, and the fragment checks bound
 * before unbinding. Progress events update the percent, its text and a status line, while every
 * other event emits true to observers on the main thread.
 */
package app.jobs

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.compressor.CompressProgress
import app.compressor.ProgressListener
import app.notify.ProgressNotifier
import app.support.AppContextWrapper
import app.ui.DisposableViewModel
import com.quarerex.R
import com.quarerex.compressor.CompressorService
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class JobProgressViewModel(
    stringProvider: AppContextWrapper,
    private val progressNotificationManager: ProgressNotifier
) : DisposableViewModel(), ProgressListener {

    private val progressValue = ObservableInt(0)

    private val percentText = ObservableField<String>("0%")
    /**
     * Shows the saving-photo string until the first progress event replaces it.
     */
    private val statusText = ObservableField<String>(stringProvider.getString(R.string.progress_panel_status_saving_photo))
    private var compressorService: CompressorService? = null
    /** Defines callbacks for service bind */
    private val serviceConnection = object : ServiceConnection {

        // Only the service's own binder type is expected; any other IBinder makes the cast throw.
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Cast the IBinder to get the bound service instance
            val binder = service as CompressorService.LocalBinder
            compressorService = binder.getService()
            compressorService?.addWatcher(this@JobProgressViewModel)
            bound = true
        }

        // Only the flag is cleared here; the watcher stays registered on the service object.
        override fun onServiceDisconnected(arg0: ComponentName) {
            bound = false
        }
    }

    override fun onProgress(compressorJobProgress: CompressProgress) {
        // Finished, Cancelled and any other non-progress type all emit true, so observers treat
        // each one as the end of the job.
        when (compressorJobProgress) {
            is CompressProgress.Finished -> progressSubject.onNext(true)
            CompressProgress.Cancelled -> progressSubject.onNext(true)
            is CompressProgress.Progress -> {
                // For percent 42 this sets progressValue to 42, percentText to "42%" and
                // statusText to whatever the notifier returns for 42.
                progressValue.set(compressorJobProgress.percent)
                percentText.set(compressorJobProgress.percent.toString() + "%")
                statusText.set(progressNotificationManager.progressText(compressorJobProgress.percent))
            }
            else -> {
                progressSubject.onNext(true)
            }
        }
    }

    /**
     * Declared after onProgress but initialized with the object, before any service callback can
     * reach onProgress.
     */
    private val progressSubject = PublishSubject.create<Boolean>()


    var bound = false
        private set

    /**
     * Emissions are delivered on the main thread so subscribers can touch views directly.
     */
    fun observeProgress(): Observable<Boolean> = progressSubject
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    fun getProgressValue() = progressValue

    fun getPercentText() = percentText

    fun getStatusText() = statusText

    fun getServiceConnection(): ServiceConnection = serviceConnection


    fun unbind() {
        bound = false
        // Does nothing on the service if it never connected, since compressorService is then still
        // null.
        compressorService?.removeWatcher(this)
    }
}
