/*
 * Base type for a layout with two ImageButtons and a title TextView, bound to an
 * ImageSelectionManager. The subclass keeps the manager in mViewModel. The constructor only stores
 * the views found in the inflated tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import selection.ImageSelectionManager;

public abstract class AbstractIconButtonsBinding extends ViewDataBinding {
    public final ImageButton firstButton;

    public final ImageButton secondButton;

    public final TextView titleText;

    protected ImageSelectionManager viewModel;

    protected AbstractIconButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                         ImageButton firstButton, ImageButton secondButton, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.titleText = titleText;
    }

    /**
     * Takes the selection manager that a subclass binds to the buttons and title.
     */
    public abstract void setViewModel(ImageSelectionManager viewModel);
}
