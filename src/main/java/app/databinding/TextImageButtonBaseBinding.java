/*
 * Holds a title text, an image view, an action button and an included top bar binding for layouts
 * that combine them, and declares no model variable. All four references are final and set once in
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextImageButtonBaseBinding extends ViewDataBinding {

public final TextView titleText;
public final ImageView imageView;
public final Button actionButton;
public final TopBarBinding2 topBar;

protected TextImageButtonBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , ImageView imageView
        , Button actionButton
        , TopBarBinding2 topBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.topBar = topBar;
    }

}
