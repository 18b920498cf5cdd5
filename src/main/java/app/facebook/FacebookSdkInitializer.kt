/*
 * Loads parameter rules from the fetched Facebook app settings on the SDK executor, and only after
 * that lets activateAppEvents hand an activity to AppActivationTracker. initializeInBackground has
 * to run first. Until initializeSdk sets the volatile initialized flag, and while no rules are
 * stored, activateAppEvents does nothing. When tracking is limited, initialization stops early and
 * the flag stays false.
 */
package app.facebook

import android.app.Activity
import com.facebook.internal.AttributionIdentifiers
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.internal.Utility
import com.facebook.FacebookSdk

object FacebookSdkInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun initializeInBackground() {
        try {
            // Runs on the executor from FacebookSdk.s(). A failure to submit is logged under TAG.
            FacebookSdk.getExecutor().execute { initializeSdk() }
        } catch (e: Exception) {
            Utility.logd(TAG, e)
        }
    }

    @JvmStatic
    private fun initializeSdk() {
        val applicationContext = FacebookSdk.getApplicationContext()
        if (AttributionIdentifiers.isTrackingLimited(applicationContext)) {
            return
        }

        loadRulesFromSettings()
        // The flag is set even when loadRulesFromSettings stored no rules. The empty-rules check
        // in activateAppEvents covers that case.
        initialized = true
    }

    @JvmStatic
    fun activateAppEvents(activity: Activity) {
        try {
            // copyRules returns a snapshot, so this check reads a stable set.
            if (!initialized || ParameterRule.copyRules().isEmpty()) {
                return
            }

            // Any exception from the checks or from activation is swallowed by the catch below.
            AppActivationTracker.activate(activity)
        } catch (e: Exception) {
        }
    }

    private fun loadRulesFromSettings() {
        val appID = FacebookSdk.getApplicationId()
        // If queryAppSettings returns null or the raw rules are missing, the stored rules stay as
        // they were.
        val settings = FetchedAppSettingsManager.queryAppSettings(appID, false) ?: return
        val rules = settings.rawAamRules ?: return
        ParameterRule.updateRules(rules)
    }

    private val TAG: String? = FacebookSdkInitializer::class.java.canonicalName
}
