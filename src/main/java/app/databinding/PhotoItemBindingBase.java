/*
 * Base for photo-row bindings. It holds final references to the row's views and the item and
 * listener variables that subclasses set and read when binding or handling clicks.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.filelist.item.AlbumItem;
import app.filelist.PhotoItemListener;
import com.quarerex.view.PhotoView;

public abstract class PhotoItemBindingBase extends ViewDataBinding {
  public final CheckBox selectionCheckBox;
  public final View clickArea;
  public final TextView titleText;
  public final ImageView thumbnail;
  public final PhotoView photoView;
  public final TextView subtitleText;
  public final View divider;

  /**
   * Both variables start null; subclasses must treat a null item or listener as a valid state.
   */
  protected AlbumItem item;
  protected PhotoItemListener listener;

  /**
   * localFieldCount is passed straight to ViewDataBinding and fixes how many observed-field slots
   * the subclass may register.
   */
  protected PhotoItemBindingBase(Object bindingComponent, View root, int localFieldCount, CheckBox aSelectionCheckBox, View aClickArea, TextView aTitleText,
      ImageView aThumbnail, PhotoView aPhotoView, TextView aSubtitleText, View aDivider) {
    super(bindingComponent, root, localFieldCount);
    this.selectionCheckBox = aSelectionCheckBox;
    this.clickArea = aClickArea;
    this.titleText = aTitleText;
    this.thumbnail = aThumbnail;
    this.photoView = aPhotoView;
    this.subtitleText = aSubtitleText;
    this.divider = aDivider;
  }
}
