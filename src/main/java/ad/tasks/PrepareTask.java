/*
 * Runnable that calls the static j9_2.a with the held j9_2 when run.
 */
package ad.tasks;

import com.inmobi.media.j9_2;

public final class PrepareTask implements Runnable {
	public final j9_2 player;
	public PrepareTask (j9_2 player) {
		this.player = player;
	}
	@Override
	public final void run () {
		j9_2.a(player);
	}
}
