/*
 * Holds the views of a premium feature row, which has no data variables. Callers either inflate
 * the layout or bind an existing root, and then set the public views directly. bind checks each
 * required child in turn and fails with the resource name of the first one it cannot get.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ItemPremiumFeatureBinding implements androidx.viewbinding.ViewBinding {
  private final LinearLayout rootView;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final View divider;

  public final ImageView iconImage;

  public final TextView valueText;

  public final ImageView badgeImage;

  public final TextView captionText;

  private ItemPremiumFeatureBinding(LinearLayout aRootView, TextView aPrimaryText,
      TextView aSecondaryText, View aDivider, ImageView aIconImage,
      TextView aValueText, ImageView aBadgeImage, TextView aCaptionText) {
    rootView = aRootView;
    primaryText = aPrimaryText;
    secondaryText = aSecondaryText;
    divider = aDivider;
    iconImage = aIconImage;
    valueText = aValueText;
    badgeImage = aBadgeImage;
    captionText = aCaptionText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemPremiumFeatureBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before the null check, so when the block is left early, id names
    // the failed view. Example: if the third lookup returns null, id holds the divider's id and
    // the exception names that resource.
    missingId: {
      id = 2131362055;
      TextView primaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }
      id = 2131362069;
      TextView secondaryText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }
      id = 2131362121;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }
      id = 2131362188;
      ImageView iconImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }
      id = 2131362189;
      TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = 2131362679;
      ImageView badgeImage = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }
      id = 2131362680;
      TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemPremiumFeatureBinding((LinearLayout) rootView, primaryText, secondaryText,
          divider, iconImage, valueText, badgeImage, captionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ItemPremiumFeatureBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off so that bind always receives the row's own root; when
    // attaching, the row is added afterwards and parent must not be null.
    View root = inflater.inflate(2131558523, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
