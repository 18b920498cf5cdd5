/*
 * Base for layouts that combine a checkbox, a label, an action button and a thumbnail with an
 * included top bar. The nested TopBarBinding2 is held alongside the plain views. Subclasses locate
 * everything and pass it to the constructor, which only stores the references.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxRowBinding extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final TextView label;
    public final Button actionButton;
    public final ImageView thumbnail;
    public final TopBarBinding2 topBar;

    protected CheckBoxRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatCheckBox checkBox
            , TextView label
            , Button actionButton
            , ImageView thumbnail
            , TopBarBinding2 topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.label = label;
        this.actionButton = actionButton;
        this.thumbnail = thumbnail;
        // The top bar is a binding, not a view, so FragmentFeedbackBinding forwards invalidation,
        // the lifecycle owner and pending checks to it.
        this.topBar = topBar;
    }

}
