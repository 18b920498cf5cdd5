/*
 * ResultListener that passes its AnimationView and the received AnimationData to the static
 * AnimationView.onAnimation2Ready.
 */
package app.view.binding;

import app.animation.AnimationData;
import app.animation.ResultListener;

import com.quarerex.view.AnimationView;

public final class AnimationStopBinder implements ResultListener {
	public final AnimationView view;
	public AnimationStopBinder (AnimationView view) {
		this.view = view;
	}
	@Override
	public final void onResult (AnimationData name) {
		AnimationView.onAnimation2Ready(view, name);
	}
}
