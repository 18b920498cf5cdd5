/*
 * Base binding for a photo row. It exposes two separator views, an icon, a title, a detail text
 * and a PhotoView, and keeps two PhotoInfo values and a SelectionItem for subclasses to bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.gallery.item.PhotoItem;
import app.gallery.item.PhotoInfo;

import com.quarerex.view.PhotoView;

public abstract class AbstractPhotoBinding extends ViewDataBinding {
  @NonNull
  public final TextView detailView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final View topSeparator;

  @NonNull
  public final View secondSeparator;

  /**
   * These three fields are protected and never assigned here; only subclass code sets them.
   */
  protected PhotoInfo mFirstInfo;

  protected PhotoInfo mSecondInfo;

  protected PhotoItem mPhotoState;

  /**
   * The argument order (the two separators, then icon, title, detail and photo) differs from the
   * field order, so subclasses must match this signature.
   */
  protected AbstractPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topSeparator, View secondSeparator, ImageView iconView, TextView titleView,
      TextView detailView, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailView = detailView;
    this.titleView = titleView;
    this.iconView = iconView;
    this.photoView = photoView;
    this.topSeparator = topSeparator;
    this.secondSeparator = secondSeparator;
  }
}
