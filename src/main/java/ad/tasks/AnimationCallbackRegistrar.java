/*
 * Static wrapper that registers an Animatable2 callback on the drawable, so the callback hears
 * when the animation starts and ends.
 */
package ad.tasks;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;

public abstract class AnimationCallbackRegistrar {
	public static void registerCallback (AnimatedImageDrawable animatedImageDrawable, Animatable2.AnimationCallback animationCallback) {
		animatedImageDrawable.registerAnimationCallback(animationCallback);
	}

}
