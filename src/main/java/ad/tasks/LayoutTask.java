/*
 * Runnable capturing a j8_2 owner, an int index, a parent and a child ViewGroup, and an f8_2. When
 * run, it passes them to j8_2.a in constructor order, so parent always comes before child.
 */
package ad.tasks;

import android.view.ViewGroup;

import com.inmobi.media.f8_2;
import com.inmobi.media.j8_2;

public final class LayoutTask implements Runnable {
	public final j8_2 owner;
	public final int index;
	public final ViewGroup parent, child;
	public final f8_2 config;
	public LayoutTask (j8_2 owner, int index, ViewGroup parent, ViewGroup child, f8_2 config) {
		this.owner = owner;
		this.index = index;
		this.parent = parent;
		this.child = child;
		this.config = config;
	}
	@Override
	public final void run () {
		j8_2.a(owner, index, parent, child, config);
	}
}
