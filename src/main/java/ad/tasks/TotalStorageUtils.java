/*
 * Asks StorageStatsManager for the total bytes of the volume with the given UUID; any IOException
 * propagates to the caller.
 */
package ad.tasks;

import android.app.usage.StorageStatsManager;

import java.io.IOException;
import java.util.UUID;

public abstract class TotalStorageUtils {
    public static long getTotalStorageBytes(StorageStatsManager storageStatsManager, UUID uuid) throws IOException {
        return storageStatsManager.getTotalBytes(uuid);
    }
}
