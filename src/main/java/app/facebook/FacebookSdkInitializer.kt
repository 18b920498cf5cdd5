package app.facebook

import android.app.Activity
import com.facebook.internal.a_2
import com.facebook.internal.m_2
import com.facebook.internal.z_2
import com.facebook.t_2

object FacebookSdkInitializer {
    private var initialized = false

    @JvmStatic
    fun initializeInBackground() {
        try {
            // Runs on the executor from t_2.s(). A failure to submit is logged under TAG.
            t_2.s().execute { initializeSdk() }
        } catch (e: Exception) {
            z_2.Y(TAG, e)
        }
    }

    @JvmStatic
    private fun initializeSdk() {
        val applicationContext = t_2.l()
        // When this check is true, initialized stays false and activateAppEvents does nothing.
        if (a_2.f.h(applicationContext)) {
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
        val appID = t_2.m()
        // Missing settings or rules keep the current rules.
        val settings = m_2.o(appID, false) ?: return
        val rules = settings.h() ?: return
        ParameterRule.updateRules(rules)
    }

    private val TAG: String? = FacebookSdkInitializer::class.java.canonicalName
}
