/*
 * Two extensions that request access to a Uri for this app's own package. Each swallows any
 * exception and logs only its first 50 characters under the URI tag. grantUriPermissions grants
 * write, read and persistable access in separate calls, while persistUriPermission takes a
 * persistable grant for read and write together.
 */
package app.logging

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.log.Logger

/**
 * Grant URI permissions, catching an exception if it occurs.
 */
fun Uri.grantUriPermissions(context: Context) {
    // All three grants share one try, so if an earlier call throws, the later grants are skipped.
    try {
        context.grantUriPermission(
            context.packageName,
            this,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        context.grantUriPermission(
            context.packageName,
            this,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        context.grantUriPermission(
            context.packageName,
            this,
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
        )
    } catch (e: Exception) {
        // take(50) caps the logged text, and a shorter message is kept whole.
        val ex = e.toString().take(50)
        Logger.logDebug(
            "grantUriPermission ($this) failed, $ex",
            Logger.LogTag.URI
        )
    }
}

/**
 * Persist a URI permission, catching an exception if it occurs.
 */
fun Uri.persistUriPermission(context: Context) {
    try {
        // The two flags are OR-ed into one mode, so a single call covers both read and write.
        context.contentResolver.takePersistableUriPermission(
            this,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION.or(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        )
    } catch (e: Exception) {
        val ex = e.toString().take(50)
        Logger.logDebug(
            "makeUriPersistable ($this) failed, $ex",
            Logger.LogTag.URI
        )
    }
}
