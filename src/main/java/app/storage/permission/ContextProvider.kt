/*
 * Wraps an Android Context so callers can get it and its ContentResolver, and can grant, persist
 * and check URI permissions for the app's own package. The grant and persist calls return early on
 * a null URI or on one that isAppPrivateFile reports as the app's own, and they log any exception
 * instead of throwing it.
 */
package app.storage.permission

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.log.LogService
import app.storage2.isAppPrivateFile

class ContextProvider(
    val context: Context,
    private val logService: LogService,
) {
    val contentResolver: ContentResolver
        get() = context.contentResolver

    /**
     * Grants the write, read and persistable flags to the app's own packageName in three separate
     * calls. If one call throws, the calls after it do not run and the error is only logged.
     */
    fun grantUriPermissions(uri: Uri?) {
        if (uri == null) return

        // URIs of the app's own files are skipped
        if (uri.isAppPrivateFile(context)) return

        try {
            context.apply {
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                grantUriPermission(packageName, uri, Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)
            }
        } catch (e: Exception) {
            logService.log(e.toString())
        }
    }

    fun persistUriPermission(uri: Uri?) {
        if (uri == null) return

        // URIs of the app's own files are skipped
        if (uri.isAppPrivateFile(context)) return

        try {
            // Only the write flag is taken as persistable, so this call does not persist read
            // access.
            contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        } catch (e: Exception) {
            logService.log(e.toString())
        }
    }

    /**
     * Gives up the persisted write permission of the uri, the one persistUriPermission takes.
     * Failures are only logged.
     */
    fun forgetUri(uri: Uri) {
        try {
            contentResolver.releasePersistableUriPermission(uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        } catch (e: Exception) {
            logService.log(e.toString())
        }
    }

    /** Keeps read access to the uri beyond this task, where the grant allows it. */
    fun prolongTempPermissions(uri: Uri) {
        try {
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            logService.log(e.toString())
        }
    }

    /** Gives up the read access that prolongTempPermissions kept. */
    fun cancelTempPermissions(uri: Uri) {
        try {
            contentResolver.releasePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            logService.log(e.toString())
        }
    }

    /**
     * Takes a non-null URI and checks write access only, for the calling process or this app.
     */
    fun hasUriPermission(uri: Uri): Boolean {
        return context.checkCallingOrSelfUriPermission(
            uri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
