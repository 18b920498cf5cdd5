package app.util

import android.os.Bundle
import timber.log.Timber

/**
 * Writes each analytics event, with its parameters, to the debug log before it is sent.
 */
object AnalyticsEventLog {
    fun logFirebaseEvent(eventName: String, bundle: Bundle?) {
        Timber.tag("Analytics").d("firebase: %s %s", eventName, bundle)
    }

    fun logFacebookEvent(eventName: String, bundle: Bundle?) {
        Timber.tag("Analytics").d("facebook: %s %s", eventName, bundle)
    }
}
