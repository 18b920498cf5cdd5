/*
 * Binds a compare screen's ViewPager to a CompareViewModel and includes a nested top bar binding.
 * setViewModel stores the model and sets a dirty bit. executeBindings then reads the model's
 * getAdapter() and getItemTypes() and passes them to ImageBindingAdapters.setAdapter for the
 * pager. The bits of mDirtyFlags mean: 1 the registered j_2 changed, 2 the top bar changed, 4 the
 * model was replaced, 8 everything is invalid.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import app.compare.CompareViewModel;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;

public class FragmentCompareBinding extends AbstractPagerBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray sparseIds;
    private final ConstraintLayout mboundView0;
    /**
     * Read and cleared under the instance lock. A change flagged from another thread during
     * executeBindings is kept for the next pass rather than lost.
     */
    private long mDirtyFlags;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(3);
        includes = includedLayouts;
        // The include named top_bar, under root index 0, lands in bindings slot 2. That gives the
        // constructor a TopBarBinding2 rather than a raw view.
        includedLayouts.setIncludes(0, new String[]{"top_bar"}, new int[]{2}, new int[]{2131558720});
        sparseIds = null;
    }

    public FragmentCompareBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns 3 slots: 0 the root layout, 1 the
        // pager, 2 the top bar binding.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, sparseIds));
    }

    private FragmentCompareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: slot 0 for the view model's j_2, slot 1 for the top bar.
        super(bindingComponent, root, 2, (ViewPager) bindings[1], (TopBarBinding2) bindings[2]);
        this.mDirtyFlags = -1L;
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.viewPager.setTag(null);
        // Links the top bar to this binding so its rebind requests are handled as part of this
        // one.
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
        // Even with no local bits set, pending work in the included top bar counts as pending
        // here.
        return this.topBar.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.topBar.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onViewModelChanged((ObservableList) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onTopBarChanged((TopBarBinding2) object, fieldId);
    }

    private boolean onViewModelChanged(ObservableList observableList, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onTopBarChanged(TopBarBinding2 TopBarBinding2, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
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
        // 7 is the variable id this layout uses for its view model. Any other id returns false.
        if (7 != variableId) {
            return false;
        }
        setViewModel((CompareViewModel) variable);
        return true;
    }

    @Override // app.databinding.AbstractPagerBinding
    public void setViewModel(CompareViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        ObservableList jItems;
        OnItemBindClass jItemTypes;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CompareViewModel viewModel = this.mViewModel;
        // 13 is bits 1, 4 and 8. The pager is reset when the j_2 changes, the model is replaced,
        // or everything is invalid. A top-bar-only change (bit 2) skips it.
        if ((13 & dirtyFlags) != 0) {
            if (viewModel != null) {
                jItems = viewModel.getAdapter();
                jItemTypes = viewModel.getItemTypes();
            } else {
                jItems = null;
                jItemTypes = null;
            }
            // Re-registering slot 0 moves the change listener to the current j_2, so its later
            // changes reach onFieldChange with id 0.
            updateRegistration(0, jItems);
        } else {
            jItems = null;
            jItemTypes = null;
        }
        if ((dirtyFlags & 13) != 0) {
            BindingCollectionAdapters.setAdapter(this.viewPager, BindingCollectionAdapters.toItemBinding(jItemTypes), jItems, null, null);
        }
        // The top bar's pending bindings run after the pager update.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
