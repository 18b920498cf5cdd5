/*
 * Base binding for a progress screen that keeps direct references to its buttons, text views,
 * scroll view, animation view, progress bar and overlay, all passed in by a subclass constructor.
 * The static inflate methods build the screen through ViewDataBinding.inflateInternal and return
 * the result cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ProgressScreenBinding extends ViewDataBinding {
  public final FrameLayout backContainer;

  public final Button firstButton;

  public final Button secondButton;

  public final Button thirdButton;

  public final ScrollView scrollView;

  public final LottieAnimationView animationView;

  public final ProgressBar progressBar;

  public final FrameLayout overlayLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView bodyText;

  public final TextView caption;

  /**
   * _localFieldCount is the number of observable slots the subclass registers;
   * RewardedAdActivityBinding passes 0 because it observes nothing.
   */
  protected ProgressScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout backContainer, Button firstButton, Button secondButton, Button thirdButton,
      ScrollView scrollView, LottieAnimationView animationView, ProgressBar progressBar,
      FrameLayout overlayLayout, TextView titleText, TextView subtitleText, TextView bodyText,
      TextView caption) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backContainer = backContainer;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.scrollView = scrollView;
    this.animationView = animationView;
    this.progressBar = progressBar;
    this.overlayLayout = overlayLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.caption = caption;
  }

  public static ProgressScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout is inflated with no parent and is not attached, so the caller must add getRoot() to
   * a container itself. A null bindingComponent is accepted.
   */
  public static ProgressScreenBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ProgressScreenBinding)ViewDataBinding.inflateInternal(inflater, 2131558433, null, false, bindingComponent);
  }
}
