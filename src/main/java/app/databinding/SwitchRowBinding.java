/*
 * Base for a settings row binding that exposes an icon, a title, a subtitle, a switch and a
 * description view. Concrete subclasses locate the views and pass them to the constructor, which
 * stores them in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SwitchRowBinding extends ViewDataBinding {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final Switch toggle;
    public final TextView description;

    protected SwitchRowBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView icon
            , TextView title
            , TextView subtitle
            , Switch toggle
            , TextView description
    ) {
        // The subclass decides how many observable slots it needs, and this constructor passes
        // that count on unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.toggle = toggle;
        this.description = description;
    }

}
