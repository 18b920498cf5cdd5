/*
 * Gives a volume's root path, preferring the directory from VolumePaths, else /storage/<uuid> for
 * a mounted volume with a uuid, else /storage/emulated/0.
 */
package app.storage2

import android.os.storage.StorageVolume
import folder.VolumePaths
import storage.permission.VolumeMountedCheck

internal fun StorageVolume.getVolumePath(): String {
    // getDirectory를 쓸 수 있으면 그 경로를 사용
    if (ExternalStorageState.hasStorageVolumeApi()) {
        val directory = VolumePaths.getDirectory(this)?.absolutePath
        if (directory != null) return directory
    }

    // 그 외에는 uuid로 경로를 만듦
    return if (getUuid() != null && VolumeMountedCheck.isMounted(this)) "/storage/${this.uuid}" else "/storage/emulated/0"
}
