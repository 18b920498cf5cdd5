/*
 * Key listener that hands the stored ib and ib$h, with the view, key code and event, to ib$h.a.
 * Its boolean tells Android whether the key was consumed.
 */
package ad.tasks;

import android.view.KeyEvent;
import android.view.View;

import com.inmobi.media.ib;
import com.inmobi.media.ib$h;

public final class KeyEventListener implements android.view.View.OnKeyListener {
	public final ib owner;
	public final ib$h handler;
	public KeyEventListener (ib owner, ib$h handler) {
		this.owner = owner;
		this.handler = handler;
	}
	@Override
	public final boolean onKey (View view, int i, KeyEvent event) {
		return ib$h.a(owner, handler, view, i, event);
	}
}
