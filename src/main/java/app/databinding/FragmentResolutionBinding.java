/*
 * Binds a list screen to a ResolutionPresenter: the presenter's items and adapter builder feed the
 * RecyclerView, while the included top bar binds on its own. Bits in mDirtyFlags are 0x1 for a top
 * bar change, 0x2 for a change in the registered items, 0x4 for a new presenter and 0x8 for a full
 * invalidation. onFieldChange and setViewModel only set bits. executeBindings clears them,
 * refreshes the list when the 0xe mask matches, then always runs the top bar's bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentResolutionBinding extends BottomBarListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 includes top_bar, bound into slot 2; the bottom bar is found by id at
        // slot 3, and the RecyclerView is the tagged view at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
            , new String[] {"top_bar"}
            , new int[] {2}
            , new int[] {com.quarerex.R.layout.top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quarerex.R.id.bottomBar, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;
    // OBSERVABLE FIELDS
    private static final int INDEX_viewModel = 1;
    public FragmentResolutionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
       this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentResolutionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 2 covers the top bar at index 0 and the items observable at INDEX_viewModel,
        // index 1.
        super(bindingComponent, root, 2
            , (com.quarerex.view.BottomBarView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (app.databinding.TopBarBinding2) bindings[2]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.recyclerView.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // INDEX_viewModel holds the items observable registered in executeBindings, not the
        // presenter itself.
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((app.databinding.TopBarBinding2) object, fieldId);
            case INDEX_viewModel :
                return onChangeViewModel((androidx.databinding.ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(androidx.databinding.ObservableList ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopBar(app.databinding.TopBarBinding2 TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((app.resolution.ResolutionPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.resolution.ResolutionPresenter ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass viewModelAdapterBuilder = null;
        androidx.databinding.ObservableList viewModelItems = null;
        app.resolution.ResolutionPresenter viewModel = this.viewModel;

        // 0xe covers items changes, a new presenter and invalidation. Example: when the items
        // signal a change, flags become 0x2 and 0x2 & 0xe is 0x2, so the adapter builder and items
        // are reread and the list is rebound. A top bar change alone gives 0x1 and skips this
        // block.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.adapterBuilder
                    viewModelAdapterBuilder = viewModel.getAdapterBuilder();
                    // read viewModel.items
                    viewModelItems = viewModel.getItems();
                }
                // Registering on each pass moves the listener to whichever items object the
                // presenter now returns; with no presenter, null is passed and the earlier
                // registration is dropped.
                updateRegistration(INDEX_viewModel, viewModelItems);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.recyclerView, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelAdapterBuilder), viewModelItems, null, null, null, null);
        }
        // Runs on every pass, so top bar changes that skipped the list block are still applied.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
