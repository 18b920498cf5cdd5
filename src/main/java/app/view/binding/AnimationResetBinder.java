/*
 * ResultListener that passes its AnimationView and the received AnimationData to the static
 * AnimationView.onAnimation3Ready.
 */
package app.view.binding;

import app.animation.AnimationData;
import app.animation.ResultListener;

import com.quarerex.view.AnimationView;

public final class AnimationResetBinder implements ResultListener {
	public final AnimationView view;
	public AnimationResetBinder (AnimationView view) {
		this.view = view;
	}
	@Override
	public final void onResult (AnimationData name) {
		AnimationView.onAnimation3Ready(view, name);
	}
}
