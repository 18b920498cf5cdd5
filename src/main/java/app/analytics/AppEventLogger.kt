/*
 * Turns user actions into named analytics events sent through the inherited logEvent, either
 * without parameters or with a Bundle of string values. Most methods send one fixed name;
 * logCancelCompress and logInIntent first derive parameters from their inputs, and logInIntent
 * sends one summary event and then one event per URI.
 */
package app.analytics

import android.net.Uri
import android.os.Bundle
import app.analytics2.EventLogger
import app.analytics4.AnalyticsService
import com.bytedance.adsdk.lottie.Xx.yOSd.Cmug

class AppEventLogger constructor(private val analyticsService: AnalyticsService) : EventLogger(analyticsService) {

    fun logCancelCompress(progress: Int) {
        // Progress 45 becomes "45%".
        val progressString = "$progress%"
        val params = Bundle().apply { putString("process", progressString) }
        logEvent("cancel_compress", params)
    }

    fun logCompressVideo() {
        logEvent("compress_video")
    }

    fun logCropPhotos() {
        logEvent("crop_photos")
    }

    fun logFeedback() {
        logEvent("feedback")
    }

    fun logInIntent(action: String?, `package`: String?, uris: List<Uri>) {
        // Keeps the text after the last dot, so "android.intent.action.SEND" gives "SEND"; a
        // dotless action is kept whole and a null action stays null.
        val simpleAction = action?.split(".")?.last()
        // Counts distinct authorities: three URIs from two authorities give 2, and an empty list
        // gives 0.
        val authorities = uris.asSequence()
            .map { it.authority }
            .distinct()
            .count()
        val params = Bundle().apply {
            putString("action", simpleAction)
            putString("package", `package`)
            putString("authorities", authorities.toString())
        }
        logEvent("in_intent", params)
        // Each URI sends its own event, named by Cmug.uHlFZsWDMRRgUEy, after the summary event.
        uris.forEach { uri ->
            val uriParams = Bundle().apply {
                putString("action", simpleAction)
                putString("package", `package`)
                putString("authority", uri.authority)
            }
            logEvent(Cmug.uHlFZsWDMRRgUEy, uriParams)
        }

    }

    fun logFirstOpenFromInvite() {
        logEvent("first_open_from_invite")
    }

    fun logOurApps() {
        logEvent("our_apps")
    }

    fun logUpgradeBuyButton() {
        logEvent("upgrade_buy_button")
    }

    fun logRate() {
        logEvent("rate")
    }

    fun logSettings() {
        logEvent("settings")
    }

    fun logVideoTutorials() {
        logEvent("video_tutorials")
    }

}
