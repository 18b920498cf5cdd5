/*
 * Casts an Object to StorageStatsManager. A null value passes through as null, and any other type
 * throws ClassCastException.
 */
package ad.tasks;

import android.app.usage.StorageStatsManager;

public abstract class StorageStatsHelper {
    public static StorageStatsManager asStorageStatsManager(Object value) {
        return (StorageStatsManager) value;
    }
}
