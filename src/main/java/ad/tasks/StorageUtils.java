/*
 * Returns the mount state string the given StorageVolume reports for itself.
 */
package ad.tasks;

import android.os.storage.StorageVolume;

public abstract class StorageUtils {
    public static String getVolumeState(StorageVolume storageVolume) {
        return storageVolume.getState();
    }
}
