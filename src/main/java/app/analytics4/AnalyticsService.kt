package app.analytics4

import android.os.Bundle

/**
 * Where the app's analytics events go: Firebase, Facebook, and user properties.
 */
interface AnalyticsService {
    fun logFirebaseEvent(eventName: String, bundle: Bundle?)

    fun logFacebookEvent(eventName: String, bundle: Bundle?)

    fun logNumberedEvent(eventNamePrefix: String, i: Int, bundle: Bundle?)

    fun setUserProperty(propertyName: String, propertyValue: String)
}
