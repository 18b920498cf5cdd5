/*
 * Returns StorageManager.UUID_DEFAULT, the UUID of the device's default internal storage volume,
 * which exists from API level 26.
 */
package ad.tasks;

import android.os.storage.StorageManager;

import java.util.UUID;

public abstract class StorageUuidHelper {
    public static UUID getDefaultUuid() {
        return StorageManager.UUID_DEFAULT;
    }
}
