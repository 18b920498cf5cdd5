/*
 * Finds two images and a title inside an inflated row and holds them, with the root cast to
 * LinearLayout, in an immutable object. The only way to build one is bind, which stops at the
 * first missing child.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quarerex.R;

public final class RowImagesBinding implements ViewBinding {
    public final ImageView firstImage;

    private final LinearLayout rootView;

    public final ImageView secondImage;

    public final TextView titleView;

    private RowImagesBinding(LinearLayout rootView, ImageView firstImage, ImageView secondImage,
            TextView titleView) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.titleView = titleView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static RowImagesBinding bind(View rootView) {
        int id;
        // Each step stores its ID before the lookup. A break out of this labelled block therefore
        // leaves id naming the first view that was not found.
        missingId: {
            id = R.id.first_image;
            ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = R.id.second_image;
            ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = R.id.title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the row's root is not a LinearLayout.
            return new RowImagesBinding((LinearLayout) rootView, firstImage, secondImage,
                    titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The message ends with the resource name. For example, a missing second image reports the
        // name of R.id.second_image.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
