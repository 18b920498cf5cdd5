/*
 * What the device's storage and MediaStore support, by SDK level, and whether external storage is
 * mounted.
 */
package app.storage2

import android.os.Build
import android.os.Environment

object ExternalStorageState {
    /** Scoped storage and MediaStore.getMediaUri both came with Android 10. */
    fun isScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun hasMediaStore(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** The relative_path column exists from Android 10 on. */
    fun supportsRelativePath(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** StorageManager lists its volumes from Android 7 on. */
    fun hasVolumeList(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    fun isMounted(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
}
