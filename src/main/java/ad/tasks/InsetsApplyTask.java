/*
 * Runnable that holds WindowInsets and a Context and passes both to q3_2.a. The call happens
 * wherever and whenever the Runnable is run.
 */
package ad.tasks;

import android.content.Context;
import android.view.WindowInsets;

import com.inmobi.media.q3_2;

public final class InsetsApplyTask implements Runnable {
	public final WindowInsets insets;
	public final Context context;
	public InsetsApplyTask (WindowInsets insets, Context context) {
		this.insets = insets;
		this.context = context;
	}
	@Override
	public final void run () {
		q3_2.a(insets, context);
	}
}
