/*
 * Pre-draw listener that returns j3_2.a(owner). When that call returns false, Android cancels
 * drawing of the current frame.
 */
package ad.tasks;

import android.view.ViewTreeObserver;

import com.inmobi.media.j3_2;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	public final j3_2 owner;
	public PreDrawListener (j3_2 owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onPreDraw () {
		return j3_2.a(owner);
	}
}
