/*
 * Static wrapper that returns Insets.toString for the given insets.
 */
package ad.tasks;

import android.graphics.Insets;

public abstract class InsetsFormatter {
	public static String describe (Insets insets) {
		return insets.toString();
	}

}
