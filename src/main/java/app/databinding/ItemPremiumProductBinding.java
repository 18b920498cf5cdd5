/*
 * Holds the views of a premium product card. The header is a nested layout wrapped in a
 * FrameBinding. bind gets each required view in order and stops at the first missing one, throwing
 * with that view's resource name. inflate builds the card and, if asked, attaches it to the parent
 * before binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class ItemPremiumProductBinding implements androidx.viewbinding.ViewBinding {
  private final FrameLayout rootView;

  public final MaterialCardView cardView;

  public final ImageView iconImage;

  public final TextView titleText;

  /**
   * Binding for the nested header layout, created in bind from the view with the header id.
   */
  public final FrameBinding headerBinding;

  public final TextView subtitleText;

  public final LinearLayout contentLayout;

  public final TextView countText;

  public final TextView footerText;

  private ItemPremiumProductBinding(FrameLayout aRootView,
      MaterialCardView aCardView, ImageView aIconImage,
      TextView aTitleText, FrameBinding aHeaderBinding,
      TextView aSubtitleText, LinearLayout aContentLayout,
      TextView aCountText, TextView aFooterText) {
    rootView = aRootView;
    cardView = aCardView;
    iconImage = aIconImage;
    titleText = aTitleText;
    headerBinding = aHeaderBinding;
    subtitleText = aSubtitleText;
    contentLayout = aContentLayout;
    countText = aCountText;
    footerText = aFooterText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemPremiumProductBinding bind(View rootView) {
    int id;
    missingId: {
      id = 2131362015;
      MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }
      id = 2131362222;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = 2131362619;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = 2131362673;
      View headerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The header is wrapped only after its own null check, so a missing header is reported here
      // with its id; any failure inside the header's layout comes from FrameBinding.bind.
      FrameBinding headerBinding = FrameBinding.bind(headerLayout);
      id = 2131362683;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = 2131362684;
      LinearLayout contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = 2131362685;
      TextView countText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }
      id = 2131362856;
      TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }
      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ItemPremiumProductBinding((FrameLayout) rootView, cardView, iconImage, titleText,
          headerBinding, subtitleText, contentLayout, countText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemPremiumProductBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so bind receives the card root rather than the
    // parent; attachToParent with a null parent throws NullPointerException.
    View root = inflater.inflate(2131558526, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
