/*
 * Base for photo-cell bindings. It holds the cell's image view, an overlay view and a label, plus
 * the click action and item model that subclasses bind from.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.filelist.item.ItemModel;
import app.filelist.ClickAction;

public abstract class PhotoBindingBase extends ViewDataBinding {
  public final ImageView imageView;
  public final View overlay;
  public final TextView label;

  /**
   * Both variables start null until a subclass sets them.
   */
  protected ClickAction itemListener;
  protected ItemModel itemModel;

  protected PhotoBindingBase(Object bindingComponent, View root, int localFieldCount, ImageView aImageView, View aOverlay, TextView aLabel) {
    super(bindingComponent, root, localFieldCount);
    this.imageView = aImageView;
    this.overlay = aOverlay;
    this.label = aLabel;
  }
}
