/*
 * Builds store links for a package and starts them. UtmParameters are URL-encoded into a single
 * referrer value. launchOrOpenStore prefers the app's launch intent and falls back to
 * openStorePage. That in turn falls back from the market scheme to the web page.
 */
package store.links

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

/**
 * Links to an app's store page, with optional campaign tags, and launching an installed app.
 */
object StoreLinks {
    fun isAppInstalled(packageManager: PackageManager, packageName: String): Boolean = try {
        packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    fun openStorePage(context: Context, packageName: String, utmParameters: UtmParameters?) {
        // For package a.b with tags s, m and c, the query is
        // id=a.b&referrer=utm_source%3Ds%26utm_medium%3Dm%26utm_campaign%3Dc; encoding keeps the
        // tags' & from splitting the outer query.
        val query = "id=$packageName" + (utmParameters?.let { "&referrer=" + Uri.encode(it.toReferrer()) } ?: "")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?$query"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Reached when no installed app handles market links; the same query goes to the web
            // store page.
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?$query"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
    }

    fun launchOrOpenStore(context: Context, packageName: String, utmParameters: UtmParameters?) {
        val launch = context.packageManager.getLaunchIntentForPackage(packageName)
        if (launch != null) context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        else openStorePage(context, packageName, utmParameters)
    }
}
