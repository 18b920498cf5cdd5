/*
 * Holds a root LinearLayout together with a MaxHeightView and a FrameLayout found inside it. bind
 * builds the holder and throws if either child is missing.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quarerex.R;
import com.quarerex.view.MaxHeightView;

public final class MaxHeightBinding implements ViewBinding {
  @NonNull
  public final MaxHeightView heightView;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed publicly.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout frame;

  private MaxHeightBinding(@NonNull LinearLayout rootView, @NonNull MaxHeightView heightView,
      @NonNull LinearLayout container, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.heightView = heightView;
    this.container = container;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaxHeightBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.height_view;
      MaxHeightView heightView = (MaxHeightView) ViewBindings.findChildViewById(rootView, id);
      if (heightView == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as the container, so only two children are
      // checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new MaxHeightBinding((LinearLayout) rootView, heightView, container, frame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message has the resource entry name appended, for example the name of R.id.frame when
    // the frame is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
