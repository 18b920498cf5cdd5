/*
 * Binds an app-bar container: a CoordinatorLayout root, a Toolbar found by id, and an included
 * layout wrapped in its own AppBarBinding when that view is present. There are no variables and no
 * observed fields, so a rebind only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AppBarMainBinding extends ToolbarContainerBindingBase  {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_BINDING = null;
    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        // Maps the toolbar's id to slot 2; slot 0 is the root and slot 1 the included layout.
        viewIdToIndex.put(2131362862, 2);
    }

    private final AppBarBinding toolbarBinding;

    private long dirtyFlags = -1L;


    public AppBarMainBinding(DataBindingComponent bindingCfor, View root) {
        // Three slots: the root, the included layout and the toolbar.
        this(bindingCfor, root, ViewDataBinding.mapBindings(bindingCfor, root, 3, NO_INCLUDE_BINDING, viewIdToIndex));

    }
    private AppBarMainBinding(DataBindingComponent bindingCfor, View root, Object[] bindings) {
        super(bindingCfor, root, 0
            , (CoordinatorLayout) bindings[0]
            , (Toolbar) bindings[2]
            );
        this.coordinatorLayout.setTag(null);
        // The included layout is optional here: when slot 1 is empty, toolbarBinding is null
        // instead of being bound.
        this.toolbarBinding = bindings[1] != null ? AppBarBinding.bind((View) bindings[1]) : null;
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only a full invalidate sets a bit, and executeBindings clears it without binding
                // anything.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With nothing bound from data, clearing the flags is the whole pass.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
