/*
 * Base for info-row bindings. It holds the row's title, subtitle, icon and value views, a layout
 * guideline, and the InfoItem that subclasses bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import app.tips.model.TipItem;

public abstract class InfoBindingBase extends ViewDataBinding {
  public final Guideline guideline;
  public final TextView titleText;
  public final TextView subtitleText;
  public final ImageView iconImage;
  public final TextView valueText;

  /**
   * Starts null; subclasses set it and must bind sensibly when it is still null.
   */
  protected TipItem infoItem;

  protected InfoBindingBase(Object bindingComponent, View root, int localFieldCount, Guideline aGuideline, TextView aTitleText, TextView aSubtitleText,
      ImageView aIconImage, TextView aValueText) {
    super(bindingComponent, root, localFieldCount);
    this.guideline = aGuideline;
    this.titleText = aTitleText;
    this.subtitleText = aSubtitleText;
    this.iconImage = aIconImage;
    this.valueText = aValueText;
  }
}
