/*
 * Each method sends a fixed event name through EventLogger's logEvent, with at most one bundle
 * built by bundleOf. Slots go as their lowercase id, formats as their enum name and errors as
 * toString(). The splash, intro and shown or clicked slot events carry nothing beyond that name
 * and slot.
 */
package app.analytics

import adslot.AdSlot
import androidx.core.os.bundleOf
import app.analytics2.EventLogger
import app.analytics4.AnalyticsService
import com.google.android.gms.ads.AdFormat
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * The ad events: load errors per format; show errors, shows, clicks and paid impressions per slot.
 */
class AdAnalytics(analyticsService: AnalyticsService) : EventLogger(analyticsService) {
    /**
     * An error is sent as its toString(), which gives the class name and message but no stack
     * trace.
     */
    fun logLoadError(format: AdFormat, error: Throwable) =
        logEvent("ad_load_error", bundleOf("format" to format.name, "error" to error.toString()))

    fun logShowError(slot: AdSlot, error: Throwable) =
        logEvent("ad_show_error", bundleOf("slot" to slot.id, "error" to error.toString()))

    fun logShown(slot: AdSlot) = logEvent("ad_shown", bundleOf("slot" to slot.id))

    fun logClick(slot: AdSlot) = logEvent("ad_click", bundleOf("slot" to slot.id))

    fun onSplashStarted() = logEvent("splash_started")

    fun onIntroFinished() = logEvent("intro_finished")

    fun onIntroSkipped() = logEvent("intro_skipped")

    fun reportOfflineLoaded(slot: AdSlot) = logEvent("offline_banner_loaded", bundleOf("slot" to slot.id))

    fun reportOfflineError(slot: AdSlot) = logEvent("offline_banner_error", bundleOf("slot" to slot.id))

    fun logPaidSlot(slot: AdSlot) = logEvent("ad_paid_slot", bundleOf("slot" to slot.id))

    /**
     * value_micros is the paid amount in millionths of the currency unit, so 1500 micros is
     * 0.0015. adapter is the mediation adapter's class name taken from the response.
     */
    fun logPaidEvent(slot: AdSlot, format: AdFormat, value: AdValue, adUnitId: String, responseInfo: ResponseInfo) =
        logEvent(
            "ad_paid",
            bundleOf(
                "slot" to slot.id,
                "format" to format.name,
                "value_micros" to value.valueMicros,
                "currency" to value.currencyCode,
                "ad_unit_id" to adUnitId,
                "adapter" to responseInfo.mediationAdapterClassName,
            )
        )
}
