/*
 * Binds a row with an icon, a divider line and a text label to an ItemModel and a ClickAction
 * through the data-binding base class. Each setter stores its value in the inherited field, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under
 * the lock and pushes only the affected values to the views. The click listener is built once in
 * the constructor and installed on the root only when bit 0x4 is pending. Because it reads
 * itemListener at click time, swapping the action needs no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.generated.callback.ClickHandler;
import app.filelist.ClickAction;
import app.filelist.item.ItemModel;
import com.quarerex.R;

public class BackItemBinding extends PhotoBindingBase implements ClickHandler.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Lists the ID-only views and their slots in the array that mapBindings fills. Slots 2 and
        // 3 are later cast to ImageView and View for the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconView, 2);
        sViewsWithIds.put(R.id.line, 3);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener clickListener;

    public BackItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 4-slot array. Slot 0 holds the root layout and slot 1 the label;
        // slots 2 and 3 come from the ID table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private BackItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root keeps the tag "section" instead of having it cleared, unlike the label below.
        this.rootLayout.setTag("section");
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new ClickHandler(this, 1);
        // Leaves only bit 0x4 set. Since 0x4 is inside the 0x5 mask, the first executeBindings
        // both installs the listener and sets the label text, even if no setter has run yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so pending bits 0x1 and 0x2 are dropped. Bit 0x4 alone
                // still passes the 0x5 test, so the label is refreshed anyway.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 and 1 are the numeric ids of the label and clickAction variables. Any other id returns
        // false. A value of the wrong type throws ClassCastException at the cast.
        if (2 == variableId) {
            setLabel((ItemModel) variable);
        }
        else if (1 == variableId) {
            setClickAction((ClickAction) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickAction(@Nullable ClickAction ClickAction) {
        this.itemListener = ClickAction;
        synchronized(this) {
            // Bit 0x2 matches neither the 0x5 nor the 0x4 test in executeBindings, so a new action
            // changes no view; onClick reads itemListener directly instead.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setLabel(@Nullable ItemModel Label) {
        this.itemModel = Label;
        synchronized(this) {
            // Bit 0x1 is inside the 0x5 mask, so the next pass re-reads the title.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // onClickAction != null
        boolean onClickActionJavaLangObjectNull = false;
        // onClickAction
        ClickAction onClickAction = itemListener;



        // Reads the field once into a local, so the null check and the call use the same object.
        // With a null action a click does nothing.
        onClickActionJavaLangObjectNull = (onClickAction) != (null);
        if (onClickActionJavaLangObjectNull) {
            onClickAction.onClick();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step. A setter that runs during binding
            // then marks a fresh pass instead of having its bit wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // label
        ItemModel label = itemModel;
        // label.title
        java.lang.String labelTitle = null;

        // Example: after setLabel alone, dirtyFlags is 0x1. 0x1 & 0x5 is nonzero, so the title is
        // read; 0x1 & 0x4 is zero, so the listener is left alone.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null model leaves labelTitle null, and that null is passed to the text
                // adapter.
                if (label != null) {
                    // read label.title
                    labelTitle = label.getTitle();
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.label, labelTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): label
        flag 1 (0x2L): onClickAction
        flag 2 (0x4L): null
    flag mapping end*/
}
