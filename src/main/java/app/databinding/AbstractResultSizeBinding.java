/*
 * Holds the view references for a result-size header layout: two ResultSizePercentageBar bars and
 * labelled text values for the original, compressed, percent and saved figures. A subclass finds
 * these views in the inflated tree and passes them to the constructor. The constructor stores them
 * in public final fields, so callers and the subclass's binding pass can reach them without
 * lookups.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.result.ResultHeaderItem;

import com.quarerex.view.result.ResultSizePercentageBar;

public abstract class AbstractResultSizeBinding extends ViewDataBinding {
    public final ResultSizePercentageBar originalSizeBar;

    public final TextView originalLabel;

    public final TextView compressedLabel;

    public final TextView percentLabel;

    public final TextView savedLabel;

    public final View divider;

    public final ResultSizePercentageBar compressedSizeBar;

    public final TextView originalValue;

    public final TextView compressedValue;

    public final TextView percentValue;

    public final TextView savedValue;

    public final TextView savedPercentText;

    /**
     * The ResultHeaderItem a subclass last set. The subclass reads it while rebinding, and it
     * stays null until one is set.
     */
    protected ResultHeaderItem mItem;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots the subclass registers. A
     * subclass with no observables passes 0.
     */
    protected AbstractResultSizeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        ResultSizePercentageBar originalSizeBar, TextView originalLabel, TextView compressedLabel,
                                        TextView percentLabel, TextView savedLabel, View divider, ResultSizePercentageBar compressedSizeBar,
                                        TextView originalValue, TextView compressedValue, TextView percentValue, TextView savedValue,
                                        TextView savedPercentText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.originalSizeBar = originalSizeBar;
        this.originalLabel = originalLabel;
        this.compressedLabel = compressedLabel;
        this.percentLabel = percentLabel;
        this.savedLabel = savedLabel;
        this.divider = divider;
        this.compressedSizeBar = compressedSizeBar;
        this.originalValue = originalValue;
        this.compressedValue = compressedValue;
        this.percentValue = percentValue;
        this.savedValue = savedValue;
        this.savedPercentText = savedPercentText;
    }
}
