/*
 * View binding of content_main, the plain layout that app_bar_main includes: the FrameLayout that
 * holds the fragments, and the full-screen container inside it.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quarerex.R;

public final class AppBarBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final FrameLayout fragmentContainer;

    public final FrameLayout fragmentFsContainer;

    private AppBarBinding(FrameLayout rootView, FrameLayout fragmentContainer, FrameLayout fragmentFsContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.fragmentFsContainer = fragmentFsContainer;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Only fragmentFsContainer is looked up below the root. A layout without it fails at once with
     * a NullPointerException that names the missing id as a full resource name.
     */
    public static AppBarBinding bind(View rootView) {
        int id = R.id.fragmentFsContainer;
        FrameLayout fragmentFsContainer = ViewBindings.findChildViewById(rootView, id);
        if (fragmentFsContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root itself serves as the fragment container, so rootView and fragmentContainer are
        // the same view. A root that is not a FrameLayout fails this cast.
        FrameLayout fragmentContainer = (FrameLayout) rootView;
        return new AppBarBinding(fragmentContainer, fragmentContainer, fragmentFsContainer);
    }
}
