/*
 * Static wrapper that draws the drawable's current frame onto the given canvas within the
 * drawable's bounds.
 */
package ad.tasks;

import android.graphics.Canvas;
import android.graphics.drawable.AnimatedImageDrawable;

public abstract class DrawableCanvasPainter {
	public static void draw (AnimatedImageDrawable animatedImageDrawable, Canvas canvas) {
		animatedImageDrawable.draw(canvas);
	}

}
