package app.resources

import app.logging.LogReplayBuffer
import app.pick.jobs.ErrorLogger
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import timber.log.Timber

/**
 * Start-up work of PhotoPumaApp: routes the app's log calls to the crash reporter and to the
 * buffer that the feedback screen attaches. Errors that end a chain subscribed without an error
 * handler (ShareController.bind ends in one by design when no output folder is stored) are
 * logged instead of ending the process.
 */
class ResourceInitializer {
    fun init() {
        Timber.plant(CrashlyticsTree())
        Timber.plant(LogReplayBuffer.instance())
        RxJavaPlugins.setErrorHandler(ErrorLogger)
    }
}
