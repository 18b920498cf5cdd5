/*
 * Runnable that captures an f0_2 owner, a View, the delay value, a boolean and an e0_2. When run,
 * it passes them in that order to f0_2.a, the View overload of AdLaunchTask's call.
 */
package ad.tasks;

import android.view.View;

import com.inmobi.media.e0_2;
import com.inmobi.media.f0_2;

public final class AdViewLaunchTask implements Runnable {
	public final f0_2 owner;
	public final View view;
	public final long delay;
	public final boolean flag;
	public final e0_2 config;
	public AdViewLaunchTask (f0_2 owner, View view, long delay, boolean flag, e0_2 config) {
		this.owner = owner;
		this.view = view;
		this.delay = delay;
		this.flag = flag;
		this.config = config;
	}
	@Override
	public final void run () {
		f0_2.a(owner, view, delay, flag, config);
	}
}
