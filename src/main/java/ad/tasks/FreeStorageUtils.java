/*
 * Asks StorageStatsManager for the free bytes on the volume with the given UUID; any IOException
 * propagates to the caller.
 */
package ad.tasks;

import android.app.usage.StorageStatsManager;

import java.io.IOException;
import java.util.UUID;

public abstract class FreeStorageUtils {
    public static long getFreeStorageBytes(StorageStatsManager storageStatsManager, UUID uuid) throws IOException {
        return storageStatsManager.getFreeBytes(uuid);
    }
}
