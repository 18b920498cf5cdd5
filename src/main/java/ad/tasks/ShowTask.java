/*
 * Runnable that calls the static fb.b on the held target.
 */
package ad.tasks;

import com.inmobi.media.fb;

public final class ShowTask implements Runnable {
	public final fb target;
	public ShowTask (fb target) {
		this.target = target;
	}
	@Override
	public final void run () {
		fb.b(target);
	}
}
