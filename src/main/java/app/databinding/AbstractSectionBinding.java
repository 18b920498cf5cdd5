/*
 * Base type for a layout with one title TextView bound to a SectionViewModel. Subclasses keep the
 * model in mViewModel and read it while binding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.filelist.item.SectionViewModel;

public abstract class AbstractSectionBinding extends ViewDataBinding {
    public final TextView titleText;

    protected SectionViewModel mViewModel;

    protected AbstractSectionBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }
}
