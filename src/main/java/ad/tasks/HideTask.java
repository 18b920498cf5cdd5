/*
 * Runnable that calls the static fb.c on the held target.
 */
package ad.tasks;

import com.inmobi.media.fb;

public final class HideTask implements Runnable {
	public final fb target;
	public HideTask (fb target) {
		this.target = target;
	}
	@Override
	public final void run () {
		fb.c(target);
	}
}
