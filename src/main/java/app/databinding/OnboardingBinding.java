/*
 * Finds the views of an onboarding layout once by id and keeps them: a header wrapped in its own
 * RowImagesBinding, an image, a title, a page indicator and a ViewPager2. inflate builds the view
 * tree and hands it to bind, which throws if any required view is absent. A returned binding
 * therefore never has a null view field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import io.brirovan.android.ftue.view.DotPageIndicator;

public final class OnboardingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RowImagesBinding header;

  public final ImageView imageView;

  public final TextView titleView;

  public final DotPageIndicator pageIndicator;

  public final ViewPager2 pager;

  private OnboardingBinding(LinearLayout rootView, RowImagesBinding header,
      ImageView imageView, TextView titleView,
      DotPageIndicator pageIndicator, ViewPager2 pager) {
    this.rootView = rootView;
    this.header = header;
    this.imageView = imageView;
    this.titleView = titleView;
    this.pageIndicator = pageIndicator;
    this.pager = pager;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static OnboardingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OnboardingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand when asked. Passing true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(2131558435, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OnboardingBinding bind(View rootView) {
    int id;
    // Checks run in field order, so the first id not found is the one reported and later ids are
    // never looked up.
    missingId: {
      id = 2131362007;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is found as a plain View and then bound as its own binding, so the header's
      // views are reached through headerBinding.
      RowImagesBinding headerBinding = RowImagesBinding.bind(header);

      id = 2131362228;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362255;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = 2131362638;
      DotPageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = 2131362639;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; binding a view of another type fails here with
      // ClassCastException.
      return new OnboardingBinding((LinearLayout) rootView, headerBinding, imageView, titleView,
          pageIndicator, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
