/*
 * A storage volume's directory, which the platform gives from Android 11 on.
 */
package folder

import android.os.storage.StorageVolume
import java.io.File

internal object VolumePaths {
    fun getDirectory(volume: StorageVolume): File? = volume.directory
}
