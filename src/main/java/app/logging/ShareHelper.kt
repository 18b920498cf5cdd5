/*
 * Shares the app through a chooser and reacts to incoming dynamic links. shareApp starts a
 * plain-text ACTION_SEND inside a chooser. handleDynamicLink asks Firebase Dynamic Links to
 * resolve an intent and runs the callback only when a link is found.
 */
package app.logging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.quarerex.R
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData

object ShareHelper {

    fun shareApp(activity: Activity) = activity.startActivity(createShareIntent(activity))

    fun handleDynamicLink(intent: Intent?, onSuccessCallback: ()->Unit) {
        if (intent == null)
            return
        // Only success is listened for, so a failed lookup never runs the callback. The callback
        // runs later, once the lookup task completes.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(
                { pendingDynamicLinkData: PendingDynamicLinkData? ->
                    var deepLink: Uri? = null
                    if (pendingDynamicLinkData != null) {
                        deepLink = pendingDynamicLinkData.link
                    }
                    if (deepLink != null)
                        onSuccessCallback()
                })
    }

    private fun createShareIntent(context: Context): Intent =
        Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.send_log_title))
            // The text is one resource string, a space and a newline, followed by the Uri's string
            // form.
            putExtra(Intent.EXTRA_TEXT, "${context.getString(R.string.get_beautify_from_google)} \n" +
                    context.getString(R.string.short_url_to_appgallery).toUri())
            type = "text/plain"
        }.let { Intent.createChooser(it, context.getString(R.string.share_with)) }
}
