/*
 * Runnable that calls the static e9_2.D on the held target.
 */
package ad.tasks;

import com.inmobi.media.e9_2;

public final class PauseTask implements Runnable {
	public final e9_2 target;
	public PauseTask (e9_2 target) {
		this.target = target;
	}
	@Override
	public final void run () {
		e9_2.D(target);
	}
}
