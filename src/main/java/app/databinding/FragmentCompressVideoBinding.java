/*
 * Binds a compress-video screen whose only binding work is the included top bar. The title, button
 * and icon have no bound values. Local state is bit 1 (top bar changed) and bit 2 (full
 * invalidation) in mDirtyFlags. Each binding pass clears these bits and hands off to the top bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentCompressVideoBinding extends CompressVideoBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray sparseIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(5);
        includes = includedLayouts;
        // The top_bar include under root index 0 becomes slot 1. The ID table places the icon,
        // title and button in slots 2, 3 and 4.
        includedLayouts.setIncludes(0, new String[]{"top_bar"}, new int[]{1}, new int[]{2131558720});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIds = sparseIntArray;
        sparseIntArray.put(2131362310, 2);
        sparseIds.put(2131362094, 3);
        sparseIds.put(2131362262, 4);
    }

    public FragmentCompressVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sparseIds));
    }

    private FragmentCompressVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, id 0, tracks the top bar.
        super(bindingComponent, root, 1, (TextView) bindings[3], (Button) bindings[4], (ImageView) bindings[2], (TopBarBinding2) bindings[1]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        // Top bar rebind requests are routed through this binding.
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.topBar.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-invalidation bit. The top bar is invalidated as well, so both refresh.
            this.mDirtyFlags = 2;
        }
        this.topBar.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        // Only slot 0 exists, so any other id is ignored.
        return onTopBarChanged((TopBarBinding2) object, fieldId);
    }

    private boolean onTopBarChanged(TopBarBinding2 TopBarBinding2, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // No local view depends on the flags, so they are cleared without being read.
            this.mDirtyFlags = 0L;
        }
        // Runs the top bar's pending bindings, if any, as part of this binding's pass.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
