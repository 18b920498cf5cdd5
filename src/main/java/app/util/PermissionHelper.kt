/*
 * Wraps store-link calls to check whether an app is installed, open its store page, or launch it,
 * and looks up every name and message from a string resource ID. Two fixed UTM parameter sets can
 * tag store visits. showStatus uses pumaConfig unless the caller passes something else. openVideo
 * falls back to the store path when no viewer exists.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import store.links.StoreLinks
import store.links.UtmParameters
import com.quarerex.R

object PermissionHelper {

    val pumaConfig = UtmParameters(
        source = "puma_s",
        medium = "puma_m",
        campaign = "puma_c",
    )

    val pumaConfigHa = UtmParameters(
        source = "puma_s_ha",
        medium = "puma_m_ha",
        campaign = "puma_c_ha",
    )

    // Check package installed
    fun isPackageInstalled(context: Context, packageName: Int): Boolean {
        // packageName is a resource ID, and its string is what gets checked against the package
        // manager.
        return StoreLinks.isAppInstalled(
            context.packageManager,
            context.getString(packageName)
        )
    }

    // Redirect to store
    fun showMessage(context: Context, message: Int, utmParameters: UtmParameters?) {
        // The resolved text and the optional UTM parameters are passed unchanged to openStorePage.
        StoreLinks.openStorePage(context, context.getString(message), utmParameters)
    }

    //To open the Video file
    fun openVideo(context: Context, videoUri: Uri) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, videoUri))
        } catch (e: ActivityNotFoundException) {
            // This runs only when no activity handles ACTION_VIEW for the URI. It passes the
            // unable_to_open_video string with no UTM parameters.
            showMessage(context, R.string.unable_to_open_video, null)
        }
    }

    fun showStatus(context: Context, packageName: Int, utmParameters: UtmParameters? = pumaConfig) {
        // An explicit null for utmParameters sends no tags instead of the pumaConfig default.
        StoreLinks.launchOrOpenStore(
            context,
            context.getString(packageName),
            utmParameters
        )
    }
}
