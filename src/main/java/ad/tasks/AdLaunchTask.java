/*
 * Runnable that captures an f0_2 owner, an Activity, the delay value, a boolean and an e0_2. When
 * run, it passes them unchanged and in that order to the static f0_2.a. AdViewLaunchTask is the
 * same with a View in place of the Activity.
 */
package ad.tasks;

import android.app.Activity;

import com.inmobi.media.e0_2;
import com.inmobi.media.f0_2;

public final class AdLaunchTask implements Runnable {
	public final f0_2 owner;
	public final Activity activity;
	public final long delay;
	public final boolean flag;
	public final com.inmobi.media.e0_2 config;

	public AdLaunchTask (f0_2 owner, Activity activity, long delay, boolean flag, e0_2 config) {
	    this.owner = owner;
	    this.activity = activity;
	    this.delay = delay;
	    this.flag = flag;
	    this.config = config;

	}
	@Override
	public final void run () {
		f0_2.a(owner, activity, delay, flag, config);
	}
}
