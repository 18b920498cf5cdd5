/*
 * Runnable that calls the static oe.a on the held target.
 */
package ad.tasks;

import com.inmobi.media.oe;

public final class StopTask implements Runnable {
	public final oe target;
	public StopTask (oe target) {
		this.target = target;
	}
	@Override
	public final void run () {
		oe.a(target);
	}
}
