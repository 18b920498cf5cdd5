/*
 * Describes a kind of media by its MediaStore URI and its read permission, and maps the
 * permissions the device has granted to an AccessLevel. The set of permissions to request depends
 * on the SDK level and on whether partial access is allowed. Images is the one kind defined here.
 */
package app.media.permission

import android.Manifest
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION_CODES
import android.provider.MediaStore
import io.brirovan.storage.shared.PermissionHelper

sealed class DataType(
    private val uri: Uri,
    private val permission: String,
    private val partialAccess: Boolean,
) {
    /**
     * On Android 14 and up with partial access, the user-selected permission is added. On Android
     * 13 the media permission is used alone, and below 13 the legacy storage permission takes its
     * place.
     */
    private val permissions = if (partialAccess && Build.VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE) {
        arrayOf(permission, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
    } else if (Build.VERSION.SDK_INT >= VERSION_CODES.TIRAMISU) {
        arrayOf(permission)
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * The checks run in order, so full media access wins over the user-selected grant, and
     * READ_EXTERNAL_STORAGE counts as full access on any version.
     */
    fun getAccessLevel(context: Context): AccessLevel {
        return if (Build.VERSION.SDK_INT >= VERSION_CODES.TIRAMISU && PermissionHelper.hasPermission(context, permission)) {
            AccessLevel.FULL
        } else if (Build.VERSION.SDK_INT >= VERSION_CODES.UPSIDE_DOWN_CAKE && PermissionHelper.hasPermission(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
            AccessLevel.PARTIAL
        } else if (PermissionHelper.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AccessLevel.FULL
        } else {
            AccessLevel.NONE
        }
    }

    data object Images : DataType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Manifest.permission.READ_MEDIA_IMAGES, true) {
        // Media store column names
        private val columns = buildList {
            add("_display_name")
            add("date_added")
            add("date_modified")
            add("_size")
            add("width")
            add("height")
            add("mime_type")
            // The taken-date and orientation columns are added only on Android 10 and up.
            if (Build.VERSION.SDK_INT >= VERSION_CODES.Q) {
                add("datetaken")
                add("orientation")
            }
        }
    }
}
