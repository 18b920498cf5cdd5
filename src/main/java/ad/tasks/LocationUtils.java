/*
 * Reports whether location is enabled by asking the given LocationManager directly.
 */
package ad.tasks;

import android.location.LocationManager;

public abstract class LocationUtils {
    public static boolean isLocationEnabled(LocationManager locationManager) {
        return locationManager.isLocationEnabled();
    }
}
