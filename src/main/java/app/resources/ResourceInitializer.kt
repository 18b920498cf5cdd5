package app.resources

import app.logging.LogReplayBuffer
import timber.log.Timber

/**
 * Start-up work of PhotoPumaApp: routes the app's log calls to the crash reporter and to the
 * buffer that the feedback screen attaches.
 */
class ResourceInitializer {
    fun init() {
        Timber.plant(CrashlyticsTree())
        Timber.plant(LogReplayBuffer.instance())
    }
}
