/*
 * Sends splash-load outcome events through the injected sender: success and timeout go through
 * onAttach with the load time converted by SecondsRounder under the "lt" key, while failure goes
 * through onDetach with no extra data.
 */
package app.splash.analytics

import androidx.core.os.bundleOf
import app.analytics2.AnalyticsEvent
import app.analytics2.LifecycleCallback as AnalyticsEventSender2
import app.util.SecondsRounder

class SplashLoadReporter(
    private val sender: AnalyticsEventSender2
) {

    fun reportLoadSuccess(loadTimeMillis: Long) {
        sender.onAttach(AnalyticsEvent.SPLASH_LOAD_SUCCESS, bundleOf("lt" to elapsedSeconds(loadTimeMillis)))
    }

    fun reportLoadFailure() {
        sender.onDetach(AnalyticsEvent.SPLASH_LOAD_FAIL)
    }

    fun reportLoadTimeout(loadTimeMillis: Long) {
        sender.onAttach(AnalyticsEvent.SPLASH_LOAD_TIMEOUT, bundleOf("lt" to elapsedSeconds(loadTimeMillis)))
    }

    private fun elapsedSeconds(loadTimeMillis: Long): Double = SecondsRounder.instance.roundToSeconds(loadTimeMillis)
}
