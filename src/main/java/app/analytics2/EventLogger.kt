/*
 * Base class for event loggers: subclasses call the protected helpers, and each helper forwards to
 * the injected AnalyticsService; send passes one event to both local and service logging.
 */
package app.analytics2

import android.os.Bundle
import app.analytics4.AnalyticsService

abstract class EventLogger(
    private val analyticsService: AnalyticsService
) {

    protected fun logEvent(
        event: String,
        bundle: Bundle? = null
    ) {
        // Local logging runs before service logging, and neither call is guarded, so an exception
        // from the first call skips the second.
        logLocalEvent(event, bundle)
        logServiceEvent(event, bundle)
    }

    protected fun logCountedEvent(eventNamePrefix: String, amount: Int, bundle: Bundle?) {
        analyticsService.logNumberedEvent(eventNamePrefix, amount, bundle)
    }

    protected fun logServiceEvent(event: String, bundle: Bundle? = null) {
        analyticsService.logFacebookEvent(event, bundle)
    }

    protected fun logLocalEvent(event: String, bundle: Bundle?) {
        analyticsService.logFirebaseEvent(event, bundle)
    }

    fun setUserProperty(propertyName: String, propertyValue: String) {
        analyticsService.setUserProperty(propertyName, propertyValue)
    }
}
