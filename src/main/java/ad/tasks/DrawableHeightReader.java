/*
 * Static wrapper for the drawable's intrinsic height, which Android reports as -1 when there is
 * none.
 */
package ad.tasks;

import android.graphics.drawable.AnimatedImageDrawable;

public abstract class DrawableHeightReader {
	public static int getIntrinsicHeight (AnimatedImageDrawable animatedImageDrawable) {
		return animatedImageDrawable.getIntrinsicHeight();
	}

}
