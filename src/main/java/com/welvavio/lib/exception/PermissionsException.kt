/*
 * Describes why an operation was blocked on permissions, with some cases carrying what a caller
 * needs to act on it: an Intent, uri and path for storage access, or a uri list with an
 * IntentSender. hasStorageAccess decides from the stored path or uri, using MediaUtils and
 * DisplayNames, whether the location maps to a root tree.
 */
package com.welvavio.lib.exception

import app.storage2.DisplayNames
import app.storage2.MediaUtils

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.net.Uri

sealed class PermissionsException(message: String?, cause: Exception?) : ImageResizeException(message, cause) {
    class NeedPermissions(message: String? = null, cause: Exception? = null) : PermissionsException(message, cause) {
        override fun toString(): String = "PermissionsException.NeedPermissions: $message | ex: $wrappedException"
    }

    class NeedAccessToStorage(
            message: String? = null, cause: Exception? = null, val intent: Intent? = null,
            private val uri: Uri? = null, val path: String? = null
    )
        : PermissionsException(message, cause) {
        /**
         * Returns true at once, without touching context, when path is null and the uri is missing
         * or fails either MediaUtils check; otherwise the chosen path is mapped to its root and
         * tested with isRootTreeUri.
         */
        fun hasStorageAccess(context: Context): Boolean {
            // Falls back to the uri's own path when no path was given
            val resultPath = path ?: (if (uri != null && MediaUtils.isExternalStorageDocument(uri) && MediaUtils.canUsePath(uri)) uri.path else null) ?: return true
            val rootPath = DisplayNames.getRootPath(context, resultPath)
            return DisplayNames.isRootTreeUri(rootPath)
        }

        override fun toString(): String
                = "PermissionsException.NeedAccessToStorage: $message | uri: $uri | path: $path | ex: $wrappedException"
    }

    class NeedPermissionsAboveAndroid11(
            message: String? = null, cause: Exception? = null, private val uris: List<Uri>,
            val requestIntentSender: IntentSender
    )
        : PermissionsException(message, cause) {
        /**
         * Leaves the uri list out of the printed text, unlike NeedAccessToStorage, which prints
         * its uri and path.
         */
        override fun toString(): String
        = "PermissionsException.NeedPermissionsAboveAndroid11: $message | ex: $wrappedException"
    }

    class Unknown(message: String? = null, cause: Exception? = null) : PermissionsException(message, cause) {
        override fun toString(): String = "PermissionsException.Unknown: $message | ex: $wrappedException"
    }
}
