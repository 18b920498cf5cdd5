/*
 * Base binding that exposes two image views and two buttons as public final fields. It defines no
 * variables of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractButtonsBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final ImageView secondImage;

  /**
   * The parameter order is firstImage, firstButton, secondImage, secondButton, which differs from
   * the field order. Subclasses must pass views in this order.
   */
  protected AbstractButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstImage, Button firstButton, ImageView secondImage, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.firstImage = firstImage;
    this.secondButton = secondButton;
    this.secondImage = secondImage;
  }
}
