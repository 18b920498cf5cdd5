package app.facebook

import android.app.Activity
import com.facebook.internal.AttributionIdentifiers as a_2
import com.facebook.internal.FetchedAppSettingsManager as m_2
import com.facebook.internal.Utility as z_2
import com.facebook.FacebookSdk as t_2

object FacebookSdkInitializer {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun initializeInBackground() {
        try {
            // Runs on the executor from t_2.s(). A failure to submit is logged under TAG.
            t_2.getExecutor().execute { initializeSdk() }
        } catch (e: Exception) {
            z_2.logd(TAG, e)
        }
    }

    @JvmStatic
    private fun initializeSdk() {
        val applicationContext = t_2.getApplicationContext()
        // When this check is true, initialized stays false and activateAppEvents does nothing.
        if (a_2.isTrackingLimited(applicationContext)) {
            return
        }

        loadRulesFromSettings()
        initialized = true
    }

    @JvmStatic
    fun activateAppEvents(activity: Activity) {
        try {
            // Activation is skipped until init finishes or when no rules were parsed. Any
            // exception is swallowed.
            if (!initialized || ParameterRule.copyRules().isEmpty()) {
                return
            }

            AppActivationTracker.activate(activity)
        } catch (e: Exception) {
        }
    }

    private fun loadRulesFromSettings() {
        val appID = t_2.getApplicationId()
        // Missing settings or rules keep the current rules.
        val settings = m_2.queryAppSettings(appID, false) ?: return
        val rules = settings.rawAamRules ?: return
        ParameterRule.updateRules(rules)
    }

    private val TAG: String? = FacebookSdkInitializer::class.java.canonicalName
}
