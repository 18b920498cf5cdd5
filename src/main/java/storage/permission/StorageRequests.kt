/*
 * The platform calls that ImageDialogs names as small objects: whether a failed write may be asked
 * of the user, the MediaStore write and delete requests, and the storage volume look-ups.
 */
package storage.permission

import android.app.PendingIntent
import android.app.RecoverableSecurityException
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.os.storage.StorageVolume
import android.provider.MediaStore
import java.io.File

internal object WriteAccessCheck {
    /** A write refused for want of a grant, which a MediaStore request can give. */
    fun isAllowed(e: Exception): Boolean =
        e is SecurityException || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && e is RecoverableSecurityException)
}

internal object WriteRequestFactory {
    fun createRequest(resolver: ContentResolver, uris: List<Uri>): PendingIntent =
        MediaStore.createWriteRequest(resolver, uris)
}

internal object DeleteRequestFactory {
    fun createRequest(resolver: ContentResolver, uris: List<Uri>): PendingIntent =
        MediaStore.createDeleteRequest(resolver, uris)
}

internal object StorageManagerUtils {
    fun getStorageVolumes(storageManager: StorageManager): List<StorageVolume> = storageManager.storageVolumes
}

internal object VolumeAccessor {
    fun getVolume(volume: StorageVolume): StorageVolume = volume
}

internal object VolumeLookup {
    fun findVolume(storageManager: StorageManager, file: File): StorageVolume? = storageManager.getStorageVolume(file)
}

internal object VolumeIntentFactory {
    @Suppress("DEPRECATION")
    fun create(volume: StorageVolume, directoryName: String?): Intent? = volume.createAccessIntent(directoryName)
}

internal object VolumeMountedCheck {
    fun isMounted(volume: StorageVolume): Boolean = volume.state == Environment.MEDIA_MOUNTED
}

internal object VolumeRemovableCheck {
    fun isRemovable(volume: StorageVolume): Boolean = volume.isRemovable
}
