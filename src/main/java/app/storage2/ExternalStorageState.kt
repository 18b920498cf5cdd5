/*
 * What the device's storage and MediaStore support, by SDK level, and whether external storage is
 * mounted.
 */
package app.storage2

import android.os.Build
import android.os.Environment

object ExternalStorageState {
    /** For callers that reach the object as ExternalStorageState.instance. */
    val instance: ExternalStorageState get() = this

    /** Raw file paths give way to documents: scoped storage. */
    val isSupported: Boolean get() = isScopedStorage()

    /** Scoped storage and MediaStore.getMediaUri both came with Android 10. */
    fun isScopedStorage(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    fun hasMediaStore(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** The relative_path column exists from Android 10 on. */
    fun supportsRelativePath(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** StorageManager lists its volumes from Android 7 on. */
    fun hasVolumeList(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    fun isMounted(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** Mounted read-only storage is not writable. */
    fun isWritable(): Boolean = Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED

    /** Before scoped storage, writing needs WRITE_EXTERNAL_STORAGE. */
    fun requiresLegacyWritePermission(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    /** ACCESS_MEDIA_LOCATION exists from Android 10 on. */
    fun supportsMediaLocationPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

    /** MediaStore write and delete requests exist from Android 11 on. */
    fun supportsMediaStoreRequests(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** StorageVolume.getDirectory exists from Android 11 on. */
    fun hasStorageVolumeApi(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /** READ_MEDIA_IMAGES replaces READ_EXTERNAL_STORAGE from Android 13 on. */
    fun supportsMediaImagesPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** Access to only the photos the user picked exists from Android 14 on. */
    fun supportsSelectedMediaAccess(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

    /** DocumentsContract.EXTRA_INITIAL_URI exists from Android 8 on. */
    fun supportsProviderInitialUri(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /** StorageManager.getStorageVolume(File) exists from Android 7 on. */
    fun supportsStorageVolumeLookup(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /** StorageVolume.createAccessIntent works on Android 7 to 9; from 10 on it gives nothing. */
    fun supportsVolumeAccessIntent(): Boolean = Build.VERSION.SDK_INT in Build.VERSION_CODES.N..Build.VERSION_CODES.P
}
