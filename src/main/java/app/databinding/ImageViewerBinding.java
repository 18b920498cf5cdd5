/*
 * Abstract base for an image viewer layout that keeps the content container, close button, scale
 * image view and constraint layout passed in by a subclass. It declares no variables of its own to
 * bind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quarerex.view.MaxHeightView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public abstract class ImageViewerBinding extends ViewDataBinding {
  public final MaxHeightView contentView;

  public final ImageButton closeButton;

  public final SubsamplingScaleImageView imageView;

  public final ConstraintLayout layout;

  protected ImageViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxHeightView contentView, ImageButton closeButton, SubsamplingScaleImageView imageView,
      ConstraintLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.closeButton = closeButton;
    this.imageView = imageView;
    this.layout = layout;
  }
}
