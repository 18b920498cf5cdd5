/*
 * Records each event through AnalyticsEventLog, then sends it to FirebaseAnalytics and to
 * fbAnalytics. Each sink gets its own rebuilt copy of the caller's bundle, made by a per-sink
 * converter. logNumberedEvent filters milestone counts and then calls both event methods. User
 * properties go only to Firebase.
 */
package app.analytics4

import android.os.Bundle
import app.util.AnalyticsEventLog
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

class DualAnalyticsLogger(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val fbAnalytics: AppEventsLogger,
) : AnalyticsService {

    /**
     * Returns false, so every method continues past its tracking check.
     */
    private fun isTrackingDisabled(): Boolean = false

    /**
     * Copies entries into a new Bundle: nulls are dropped, Strings are cut to 100 characters,
     * numeric types keep their own type, and other values are stored as truncated strings.
     */
    private fun toFacebookBundle(bundle: Bundle): Bundle {
        return bundle.keySet()
            .asSequence()
            .map { key -> key to bundle[key] }
            .fold(Bundle()) { acc, (key, value) ->
                when (value) {
                    is String -> acc.putString(key, value.take(100))
                    is Long -> acc.putLong(key, value)
                    is Double -> acc.putDouble(key, value)
                    is Int -> acc.putInt(key, value)
                    is Short -> acc.putShort(key, value)
                    is Float -> acc.putFloat(key, value)
                    is Char, is CharSequence, is Boolean -> acc.putString(key, value.toString().take(100))
                    null -> {
                        // Skip null values
                    }
                    else -> acc.putString(key, value.toString().take(100))
                }
                acc
            }
    }

    /**
     * Same as toFacebookBundle, except that Int and Short widen to Long and Float widens to
     * Double, so Firebase receives only Long, Double and String values. For example, 3 as an Int
     * is stored as 3L.
     */
    private fun toFirebaseBundle(bundle: Bundle): Bundle {
        return bundle.keySet()
            .asSequence()
            .map { key -> key to bundle[key] }
            .fold(Bundle()) { acc, (key, value) ->
                when (value) {
                    is String -> acc.putString(key, value.take(100))
                    is Long -> acc.putLong(key, value)
                    is Double -> acc.putDouble(key, value)
                    is Char, is CharSequence, is Boolean -> acc.putString(key, value.toString().take(100))
                    is Int -> acc.putLong(key, value.toLong())
                    is Short -> acc.putLong(key, value.toLong())
                    is Float -> acc.putDouble(key, value.toDouble())
                    null -> {
                        // Skip null values
                    }
                    else -> acc.putString(key, value.toString().take(100))
                }
                acc
            }
    }

    /**
     * The local log call comes before the tracking check, so it still records events when sending
     * is skipped.
     */
    override fun logFirebaseEvent(eventName: String, bundle: Bundle?) {
        AnalyticsEventLog.logFirebaseEvent(eventName, bundle)

        if (isTrackingDisabled()) return

        // A null bundle stays null rather than becoming an empty Bundle.
        val firebaseBundle = bundle?.let { toFirebaseBundle(it) }
        firebaseAnalytics.logEvent(eventName, firebaseBundle)
    }

    override fun setUserProperty(propertyName: String, propertyValue: String) {
        if (isTrackingDisabled()) return

        firebaseAnalytics.setUserProperty(propertyName, propertyValue)
    }

    /**
     * Only milestone values of i are sent: 1–10, 15, 20–90 by tens, 100–500 by fifties and
     * 600–1000 by hundreds. For example, 250 passes but 260 does not. The name is the prefix with
     * i appended, such as "level" + 7 giving "level7".
     */
    override fun logNumberedEvent(eventNamePrefix: String, i: Int, bundle: Bundle?) {
        if (
            i in 1 until 11 ||
            i == 15 ||
            i in 20..90 step 10 ||
            i in 100..500 step 50 ||
            i in 500..1000 step 100
        ) {
            logFirebaseEvent(eventNamePrefix + i, bundle)
            logFacebookEvent(eventNamePrefix + i, bundle)
        }
    }

    override fun logFacebookEvent(eventName: String, bundle: Bundle?) {
        AnalyticsEventLog.logFacebookEvent(eventName, bundle)

        if (isTrackingDisabled()) return

        // A null bundle is passed through as null.
        fbAnalytics.logEvent(eventName, bundle?.let { toFacebookBundle(it) })
    }
}
