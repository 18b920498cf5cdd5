/*
 * Static wrapper for the drawable's intrinsic width, which Android reports as -1 when there is
 * none.
 */
package ad.tasks;

import android.graphics.drawable.AnimatedImageDrawable;

public abstract class DrawableWidthReader {
	public static int getIntrinsicWidth (AnimatedImageDrawable animatedImageDrawable) {
		return animatedImageDrawable.getIntrinsicWidth();
	}

}
