/*
 * Base for a top bar binding with a divider, previous and next buttons, a title and a counter
 * view, plus a text variable. Subclasses store the variable through setText, which TopBarBinding
 * implements by setting a dirty bit and requesting a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TopBarBinding2 extends ViewDataBinding {
    public final View divider;
    public final ImageButton previousButton;
    public final ImageButton nextButton;
    public final TextView titleView;
    public final TextView counterView;

    /**
     * The subclass's executeBindings reads this value, and it may be null.
     */
    protected String text;

    protected TopBarBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , View divider
            , ImageButton previousButton
            , ImageButton nextButton
            , TextView titleView
            , TextView counterView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.titleView = titleView;
        this.counterView = counterView;
    }

    public abstract void setText(String text);
}
