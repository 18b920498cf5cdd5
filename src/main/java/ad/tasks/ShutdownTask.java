/*
 * Runnable that calls the static j1_2.a with the held target each time it is run.
 */
package ad.tasks;

import com.inmobi.media.j1_2;

public final class ShutdownTask implements Runnable {
	public final j1_2 target;
	public ShutdownTask (j1_2 target) {
		this.target = target;
	}
	@Override
	public final void run () {
		j1_2.a(target);
	}
}
