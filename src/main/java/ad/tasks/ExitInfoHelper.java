/*
 * Returns the description of an ApplicationExitInfo, a class that exists only from API level 30.
 */
package ad.tasks;

import android.app.ApplicationExitInfo;

public abstract class ExitInfoHelper {
    public static String getExitDescription(ApplicationExitInfo info) {
        return info.getDescription();
    }
}
