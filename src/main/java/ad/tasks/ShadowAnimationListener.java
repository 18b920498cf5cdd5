/*
 * Animator update listener that passes the g8_2.a_2 holder, the target View and the ValueAnimator
 * to r0_2.b on every animation frame. ColorAnimationListener differs only in calling r0_2.a.
 */
package ad.tasks;

import android.animation.ValueAnimator;
import android.view.View;

import com.inmobi.media.g8_2;
import com.inmobi.media.r0_2;

public final class ShadowAnimationListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
	public final g8_2.a_2 holder;
	public final View view;
	public ShadowAnimationListener (g8_2.a_2 holder, View view) {
		this.holder = holder;
		this.view = view;
	}
	@Override
	public final void onAnimationUpdate (ValueAnimator valueAnimator) {
		r0_2.b(holder, view, valueAnimator);
	}
}
