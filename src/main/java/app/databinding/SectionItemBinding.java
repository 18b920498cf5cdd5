/*
 * Shows a section header. setViewModel stores a SectionViewModel, sets bit 1 and requests a
 * rebind; executeBindings writes its getTitle() into titleText. No observables are watched, so the
 * title only changes when a model is set again or invalidateAll runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.filelist.item.SectionViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SectionItemBinding extends AbstractSectionBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds = null;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    public SectionItemBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: 0 the root layout, 1 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, sparseIds));
    }

    private SectionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.titleText.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        // Unlike the title, the root is given the tag "section" rather than cleared, and it keeps
        // that tag after binding.
        constraintLayout.setTag("section");
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 2 marks a full invalidation. Together with bit 1 it makes up mask 3 in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables, no field change can require a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            setViewModel((SectionViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(SectionViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String title;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SectionViewModel viewModel = this.mViewModel;
        // Mask 3 covers a new model (bit 1) and a full invalidation (bit 2).
        long j = dirtyFlags & 3;
        if (j != 0) {
            // A null model gives a null title, which is still passed to setText.
            title = viewModel != null ? viewModel.getTitle() : null;
        } else {
            title = null;
        }
        if (j != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
    }
}
