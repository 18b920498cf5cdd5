/*
 * Binds a compress-mode screen with an included top bar. A RecyclerView list is fed from a
 * AldeTorViewModel, and a FrameLayout container's visibility follows the model's loading
 * flag. Three observable slots are watched: 0 the top bar, 1 the j_2 from getItems(), 2 the
 * ObservableBoolean from getLoadingFlag(). Their changes, setViewModel and invalidateAll set bits
 * 1, 2, 4, 8 and 16 of mDirtyFlags. executeBindings uses masks of those bits to refresh only the
 * list, only the container, or both, then runs the top bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import app.logging.ViewBindings;

import com.quarerex.view.BottomBarView;

import aldetor.AldeTorViewModel;

public class FragmentAldeTorBinding extends AbstractBottomBarListBinding {
    private static final IncludedLayouts includes;
    private static final SparseIntArray sparseIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        IncludedLayouts includedLayouts = new IncludedLayouts(5);
        includes = includedLayouts;
        // The top_bar include under root index 0 fills slot 3 with its binding. The BottomBarView
        // has no bindings and is found through the ID table into slot 4.
        includedLayouts.setIncludes(0, new String[]{"top_bar"}, new int[]{3}, new int[]{2131558720});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIds = sparseIntArray;
        sparseIntArray.put(2131361991, 4);
    }

    public FragmentAldeTorBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root, 1 container, 2 list, 3 top bar, 4 bottom bar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sparseIds));
    }

    private FragmentAldeTorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots, matching the ids handled in onFieldChange.
        super(bindingComponent, root, 3, (BottomBarView) bindings[4], (FrameLayout) bindings[1], (TopBarBinding2) bindings[3], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setContainedBinding(this.topBar);
        this.list.setTag(null);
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
            // 16 is the full-invalidation bit. It appears in every mask in executeBindings, so
            // everything is redone.
            this.mDirtyFlags = 16;
        }
        this.topBar.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId == 0) {
            return onTopBarChanged((TopBarBinding2) object, fieldId);
        }
        if (localFieldId == 1) {
            return onLabelChanged((ObservableList) object, fieldId);
        }
        if (localFieldId != 2) {
            return false;
        }
        return onVisibilityChanged((ObservableBoolean) object, fieldId);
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

    private boolean onLabelChanged(ObservableList observableList, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onVisibilityChanged(ObservableBoolean observableBoolean, int localFieldId) {
        if (localFieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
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
        // Only variable id 7, the view model, is accepted.
        if (7 != variableId) {
            return false;
        }
        setViewModel((AldeTorViewModel) variable);
        return true;
    }

    @Override // app.databinding.AbstractBottomBarListBinding
    public void setViewModel(AldeTorViewModel variable) {
        this.mViewModel = variable;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Starts as null because the outer else branch below sets only jItems.
        OnItemBindClass jItemTypes = null;
        ObservableList jItems;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        AldeTorViewModel aldeTorViewModel = this.mViewModel;
        ObservableBoolean jobLoadingFlag = null;
        boolean loading = false;
        // 30 is bits 2, 4, 8 and 16. Any change except a top-bar-only one (bit 1) needs values
        // from the model.
        if ((30 & dirtyFlags) != 0) {
            // 26 is bits 2, 8 and 16. Items are reread when the j_2 changed, the model was
            // replaced, or everything is invalid, but not when only the loading flag changed.
            if ((26 & dirtyFlags) != 0) {
                if (aldeTorViewModel != null) {
                    jItemTypes = aldeTorViewModel.getAdapter();
                    jItems = aldeTorViewModel.getItems();
                } else {
                    jItemTypes = null;
                    jItems = null;
                }
                // Registering slot 1 on the current j_2 makes its later changes arrive as
                // onFieldChange id 1.
                updateRegistration(1, jItems);
            } else {
                jItemTypes = null;
                jItems = null;
            }
            // 28 is bits 4, 8 and 16: the cases in which the loading flag may have a new value.
            if ((dirtyFlags & 28) != 0) {
                if (aldeTorViewModel != null) {
                    jobLoadingFlag = aldeTorViewModel.getLoadingFlag();
                }
                // Slot 2 follows the current ObservableBoolean, so toggling it sets bit 4 and
                // schedules another pass.
                updateRegistration(2, jobLoadingFlag);
                // A missing model or flag leaves loading false.
                if (jobLoadingFlag != null) {
                    loading = jobLoadingFlag.get();
                }
            }
        } else {
            jItems = null;
        }
        if ((dirtyFlags & 28) != 0) {
            ViewBindings.setVisible(this.container, loading);
        }
        if ((dirtyFlags & 26) != 0) {
            // The list adapter is set only under mask 26, so a loading change alone leaves the
            // list as it is.
            BindingRecyclerViewAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(jItemTypes), jItems, null, null, null, null);
        }
        // The top bar's own pending bindings run last, after both local updates.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
