/*
 * Base type holding a title TextView, an action Button, an ImageView icon and an included top bar
 * binding. The constructor only stores the views a subclass found, and no variables are declared.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractActionCardBinding extends ViewDataBinding {
    public final TextView titleText;

    public final Button actionButton;

    public final ImageView iconView;

    public final TopBarBinding2 topBar;

    protected AbstractActionCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        TextView titleText, Button actionButton, ImageView iconView,
                                        TopBarBinding2 topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.iconView = iconView;
        this.topBar = topBar;
    }
}
