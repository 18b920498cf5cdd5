/*
 * Stateless touch listener that returns the result of ib$h.a. That result decides whether Android
 * treats the touch as consumed.
 */
package ad.tasks;

import android.view.MotionEvent;

import com.inmobi.media.ib$h;

public final class TouchListenerAdapter implements android.view.View.OnTouchListener {
	public TouchListenerAdapter () {
	}
	@Override
	public final boolean onTouch (android.view.View view, MotionEvent event) {
		return ib$h.a(view, event);
	}
}
