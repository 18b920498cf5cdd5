/*
 * Holds the banner row's icon, message and action button, found once by id at inflate time.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarerex.R;

/**
 * The root view must be a LinearLayout, because bind casts it to one.
 */
public final class BannerViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView icon;

  public final TextView messageText;

  public final Button actionButton;

  private BannerViewBinding(LinearLayout rootView, ImageView icon, TextView messageText,
      Button actionButton) {
    this.rootView = rootView;
    this.icon = icon;
    this.messageText = messageText;
    this.actionButton = actionButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BannerViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached and added below only on request; parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BannerViewBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so after a break, id names the first missing
    // view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This is reached only when all three views are found.
      return new BannerViewBinding((LinearLayout) rootView, icon, messageText, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view by its full resource name, which getResourceName returns
    // for that id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
