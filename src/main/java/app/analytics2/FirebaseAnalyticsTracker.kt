/*
 * Forwards attach and detach callbacks to Firebase Analytics, resolving event names from string
 * resources and rebuilding parameters as String, Long or Double values, with strings cut to 100
 * characters.
 */
package app.analytics2

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(
    private val context: Context,
    private val firebaseAnalytics: FirebaseAnalytics
) : LifecycleCallback() {

    override fun onAttach(eventName: AnalyticsEvent, params: Bundle) {
        // Attach events carry parameters, which pass through sanitizeParams first; detach events
        // are logged with no parameters.
        logFirebaseEventWithParams(context.getString(eventName.stringResId), params)
    }

    override fun onDetach(eventName: AnalyticsEvent) {
        logFirebaseEvent(context.getString(eventName.stringResId))
    }

    fun logFirebaseEvent(eventName: String) {
        firebaseAnalytics.logEvent(eventName, null)
    }

    fun logFirebaseEventWithParams(eventName: String, params: Bundle) {
        val bundleMap = params.sanitizeParams()
        firebaseAnalytics.logEvent(eventName, bundleMap)
    }

    /**
     * Builds a new Bundle and leaves the receiver unchanged. String is matched before
     * CharSequence, so only non-String sequences reach that branch. Examples: Int 5 becomes Long
     * 5, Float 1.5f becomes Double 1.5, true becomes "true", and a 150-character string keeps its
     * first 100 characters.
     */
    fun Bundle.sanitizeParams(): Bundle {
        // 1) Get keys → 2) to (key, value) pairs → 3) fold into a fresh Bundle
        return keySet().asSequence()
            .map { key -> key to get(key) }
            .fold(Bundle()) { dst, (key, raw) ->
                when (raw) {
                    // primitives & directly supported single values
                    is String -> dst.putString(key, raw.take(100)) // trim long strings
                    is Long -> dst.putLong(key, raw)
                    is Double -> dst.putDouble(key, raw)

                    // coerce “small numeric” types to widely-supported ones
                    is Int -> dst.putLong(key, raw.toLong())
                    is Short -> dst.putLong(key, raw.toLong())
                    is Float -> dst.putDouble(key, raw.toDouble())

                    // other scalars that should be coerced to String
                    is Boolean, is Char, is CharSequence -> dst.putString(key, raw.toString().take(100))

                    // other types: trimmed string fallback
                    null -> Unit // skip nulls
                    else -> dst.putString(key, raw.toString().take(100))
                }
                // fold needs the accumulator returned at each step, because the put calls return
                // Unit.
                dst
            }
    }
}
