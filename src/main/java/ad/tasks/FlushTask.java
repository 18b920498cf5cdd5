/*
 * Runnable that calls the static e9_2.C on the held target.
 */
package ad.tasks;

import com.inmobi.media.e9_2;

public final class FlushTask implements Runnable {
	public final e9_2 target;
	public FlushTask (e9_2 target) {
		this.target = target;
	}
	@Override
	public final void run () {
		e9_2.C(target);
	}
}
