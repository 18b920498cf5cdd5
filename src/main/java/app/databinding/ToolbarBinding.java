/*
 * Holds a toolbar and its back and done buttons for the layouts bound through it. Subclasses pass
 * the views they locate into the constructor, which only stores them.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
    /**
     * These fields are final, so each view reference stays fixed for the life of the binding.
     */
    public final Button backButton;
    public final Button doneButton;
    public final Toolbar toolbar;

    protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Button backButton
            , Button doneButton
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.doneButton = doneButton;
        this.toolbar = toolbar;
    }

}
