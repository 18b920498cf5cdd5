/*
 * Static wrapper that returns AnimatedImageDrawable.isRunning for the given drawable.
 */
package ad.tasks;

import android.graphics.drawable.AnimatedImageDrawable;

public abstract class DrawableRunningChecker {
	public static boolean isRunning (AnimatedImageDrawable animatedImageDrawable) {
		return animatedImageDrawable.isRunning();
	}

}
