/*
 * Runnable that calls e9_2.y with the held target and the boolean fixed at construction.
 */
package ad.tasks;

import com.inmobi.media.e9_2;

public final class ToggleTask implements Runnable {
	public final e9_2 target;
	public final boolean flag;
	public ToggleTask (e9_2 target, boolean flag) {
		this.target = target;
		this.flag = flag;
	}
	@Override
	public final void run () {
		e9_2.y(target, flag);
	}
}
