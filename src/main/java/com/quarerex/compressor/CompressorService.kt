/*
 * Runs image compression as a foreground service and passes its progress to bound clients and to
 * the notification. An intent carrying a CompressorRequest puts the service in the foreground and
 * subscribes progressObserver to the CompressionRunner job. An intent with the cancel extra stops
 * the runner instead. Every progress event reaches the registered ProgressListeners first and then
 * updates the notification. A finish, cancel or error ends in stopWork, which drops subscriptions,
 * removes the notification and stops the service.
 */
package com.quarerex.compressor

import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.schedulers.Schedulers
import android.app.Service
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import app.compress2.CompressionRunner
import app.compressor.CompressProgress
import app.compress.CompressorRequest
import app.compressor.ProgressListener
import app.util.ImageResizeLibrary as AppLogger
import app.util.ImageResizeLibrary.Category.COMPRESS
import app.logging2.logObservable
import app.logging2.taggedLogger
import app.notify.ProgressNotifier
import app.notify.ResultNotifier
import app.selection.SelectedUriStore
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CompressorService : Service(), KoinComponent {

    /**
     * Holds the subscription made in init and the running job's subscription; both stopWork and
     * onDestroy clear it.
     */
    private val disposables = CompositeDisposable()

    private val notificationHelper: ProgressNotifier by
    inject<ProgressNotifier>()

    private val compressor: ResultNotifier by
    inject<ResultNotifier>()

    private val compressionTask: CompressionRunner by inject()

    private val repository: SelectedUriStore by inject()

    private val binder = LocalBinder()

    /**
     * A listener added twice is notified twice, and removing one that is not present changes
     * nothing.
     */
    private val watchers: MutableList<ProgressListener> = ArrayList()

    private val progressObserver = object : Observer<CompressProgress> {
        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
        }

        override fun onNext(progress: CompressProgress) {
            handleProgress(progress)
        }

        override fun onError(e: Throwable) {
            // On failure, watchers are told the run finished with a value of 0, so a client
            // waiting for Finished still leaves its progress state.
            watchers.forEach { it.onProgress(CompressProgress.Finished(0)) }
            AppLogger.logException(e, "Error compress", COMPRESS)
            stopWork()
        }

        private fun handleProgress(progress: CompressProgress) {
            // Watchers see every event, including Finished and Cancelled, before the service
            // reacts to it.
            watchers.forEach { it.onProgress(progress) }
            when (progress) {
                is CompressProgress.Finished -> {
                    AppLogger.logMessage("Progress compress Complete", COMPRESS)
                    stopWork()
                    // This is called after stopWork, so the result is shown once the progress
                    // notification has been removed.
                    compressor.showResult(progress.value)
                }
                CompressProgress.Cancelled -> {
                    AppLogger.logMessage("Progress compress Canceled", COMPRESS)
                    stopWork()
                }
                is CompressProgress.Progress -> {
                    // Reusing NotificationId replaces the current foreground notification instead
                    // of adding a new one.
                    startForeground(
                        NotificationId,
                        notificationHelper.buildProgress(progress)
                    )
                }
            }
        }

        override fun onComplete() = Unit
    }

    init {
        repository.getObservable()
            .logObservable(taggedLogger("connect"))
            .onErrorComplete().subscribe()
            .addTo(disposables)
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val isHandled = handleIntent(intent)
        if (!isHandled) stopSelf()
        // This is returned even when the intent was not handled, so if the process is killed, the
        // last intent comes back and handleIntent checks it again.
        return START_REDELIVER_INTENT
    }

    private fun handleIntent(intent: Intent?): Boolean {
        intent?.let {
            // A request extra takes priority: when it is present, the cancel extra is never
            // checked.
            it.getParcelableExtra<CompressorRequest>(RequestKey)?.run {
                // From API 33 on, the data-sync foreground type is passed explicitly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    startForeground(NotificationId, notificationHelper.buildDone())
                } else {
                    startForeground(
                        NotificationId,
                        notificationHelper.buildDone(),
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                    )
                }
                startCompression(this)
                return true
            }
            if (it.hasExtra(CancelKey)) {
                compressionTask.cancelCompression()
                // Stops at once instead of waiting for a Cancelled event.
                stopWork()
                return true
            }
        }
        // A null intent, or one with neither extra, gives false, which makes onStartCommand stop
        // the service.
        return false
    }

    private fun startCompression(action: CompressorRequest) {

        compressionTask.withJobRequest(action)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(progressObserver)
    }

    private fun stopWork() {
        disposables.clear()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            @Suppress("DEPRECATION")
            stopForeground(true)
        }
        stopSelf()
    }

    fun addWatcher(watcher: ProgressListener) {
        watchers.add(watcher)
    }

    fun removeWatcher(watcher: ProgressListener) {
        watchers.remove(watcher)
    }

    companion object {
        private const val NotificationId = 1
        const val RequestKey = "RequestKey"
        const val CancelKey = "CancelKey"
    }

    /**
     * Gives in-process clients the service instance itself so they can call addWatcher and
     * removeWatcher.
     */
    inner class LocalBinder : Binder() {
        fun getService(): CompressorService = this@CompressorService
    }
}
