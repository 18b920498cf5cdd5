/*
 * Reads the platform volume list through reflection and copies each entry into a
 * StorageVolumeData, so callers work with plain fields instead of the platform type.
 */
package app.storage2

import android.os.storage.StorageManager
import android.util.Log

internal fun StorageManager.listVolumes(): List<StorageVolumeData> {
    val volumes = mutableListOf<StorageVolumeData>()
    try {
        val method = StorageManager::class.java.getMethod("getVolumeList")
        method.isAccessible = true
        // A null or non-array result returns an empty list.
        val volumeList = method.invoke(this) ?: return volumes
        if (volumeList !is Array<*>) return volumes
        for (volume in volumeList) {
            val getPath = volume!!.javaClass.getMethod("getPath")
            val isRemovable = volume.javaClass.getMethod("isRemovable")
            val isPrimary = volume.javaClass.getMethod("isPrimary")
            val isEmulated = volume.javaClass.getMethod("isEmulated")
            val getUuid = volume.javaClass.getMethod("getUuid")
            val getState = volume.javaClass.getMethod("getState")

            val uuid = getUuid.invoke(volume) as String?
            val path = (getPath.invoke(volume) as String?) ?: continue
            val state = (getState.invoke(volume) as String?) ?: continue
            val removable = isRemovable.invoke(volume) as Boolean
            val primary = isPrimary.invoke(volume) as Boolean
            val emulated = isEmulated.invoke(volume) as Boolean
            volumes.add(StorageVolumeData(path, uuid, primary, removable, emulated, state))
        }
    } catch (exception: Exception) {
        // Any reflection failure is logged and stops the loop; volumes collected before it are
        // still returned.
        Log.e("ImageResizeLib", exception.toString())
    }
    return volumes
}
