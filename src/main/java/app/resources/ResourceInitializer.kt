package app.resources

import timber.log.Timber

/**
 * Start-up work of PhotoPumaApp: routes the app's log calls to the crash reporter.
 */
class ResourceInitializer {
    fun init() {
        Timber.plant(CrashlyticsTree())
    }
}
