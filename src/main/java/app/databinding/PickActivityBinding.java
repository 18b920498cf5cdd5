/*
 * Binds a tabbed pager screen to a FileListViewModel. Three observables from the model drive the
 * visibility of the bottom bar, the progress bar and the top bar's root. A fourth observable, with
 * the model's adapter and item binding, feeds the ViewPager. Each source has a bit in mDirtyFlags:
 * 0x1 selectionActive, 0x2 pending, 0x4 loading, 0x8 menuItems, 0x10 top bar, 0x20 new model, 0x40
 * full invalidation. Change callbacks only set bits and request a rebind. executeBindings
 * snapshots the bits, updates each view only when its mask matches, then runs the top bar's
 * bindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class PickActivityBinding extends TabsPagerBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root at slot 0 includes top_bar, bound into slot 4. Slots 5 to 8 are views found by
        // id only, and slots 1 to 3 are the tagged progress bar, pager and bottom bar.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0
            , new String[] {"top_bar"}
            , new int[] {4}
            , new int[] {com.quarerex.R.layout.top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quarerex.R.id.tab_layout, 5);
        sViewsWithIds.put(com.quarerex.R.id.swipe_refresh, 6);
        sViewsWithIds.put(com.quarerex.R.id.contentLayout, 7);
        sViewsWithIds.put(com.quarerex.R.id.maxHeightView, 8);
    }
    /**
     * All bits start set, so the binding reports pending work until invalidateAll narrows them to
     * 0x40.
     */
    private long mDirtyFlags = -1L;
    // OBSERVABLE FIELDS
    private static final int INDEX_viewModel_selectionActive = 0;
    private static final int INDEX_viewModel_pending = 1;
    private static final int INDEX_viewModel_loading = 2;
    private static final int INDEX_viewModel_menuItems = 3;
    public PickActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
       this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PickActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Field count 5 matches the four observable indexes 0 to 3 plus the top bar at index 4.
        super(bindingComponent, root, 5
            , (com.quarerex.view.MaxHeightView) bindings[8]
            , (com.quarerex.view.BottomBarView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6]
            , (com.google.android.material.tabs.TabLayout) bindings[5]
            , (app.databinding.TopBarBinding2) bindings[4]
            );
        // Clears the tags that let mapBindings locate the tagged views.
        this.bottomBar.setTag(null);
        this.rootLayout.setTag(null);
        this.viewPager.setTag(null);
        this.progressBar.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        // Invalidates the top bar too, so its own views are rebound when executeBindings runs it.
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
        // Routes by the index each observable was registered under in executeBindings; index 4 is
        // the included top bar. A true return makes the base class request a rebind.
        switch (localFieldId) {
            case INDEX_viewModel_selectionActive :
                return onChangeViewModelSelectionActive((androidx.databinding.ObservableBoolean) object, fieldId);
            case INDEX_viewModel_pending :
                return onChangeViewModelPending((androidx.databinding.ObservableBoolean) object, fieldId);
            case INDEX_viewModel_loading :
                return onChangeViewModelLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case INDEX_viewModel_menuItems :
                return onChangeViewModelMenuItems((androidx.databinding.ObservableList) object, fieldId);
            case 4 :
                return onChangeTopBar((app.databinding.TopBarBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSelectionActive(androidx.databinding.ObservableBoolean ViewModelSelectionActive, int fieldId) {
        // Only field id 0 sets the bit; any other id returns false and no rebind is requested. The
        // handlers below follow the same pattern.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPending(androidx.databinding.ObservableBoolean ViewModelPending, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMenuItems(androidx.databinding.ObservableList ViewModelMenuItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopBar(app.databinding.TopBarBinding2 TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0x10 lies in none of the masks used by executeBindings, so a top bar
                    // change reruns only the top bar's bindings.
                    mDirtyFlags |= 0x10L;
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
            setViewModel((app.pick.listeners.FileListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.pick.listeners.FileListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 lies in every mask below, so a new model rereads all four observables and
            // refreshes every bound view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelSelectionActiveViewBR_visibleViewGONEViewVISIBLE = 0;
        int viewModelPendingViewBR_visibleViewGONEViewVISIBLE = 0;
        int viewModelLoadingViewBR_visibleViewGONEViewVISIBLE = 0;
        // Takes and clears the flags under the lock, so changes arriving during the update set
        // fresh bits for a later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelSelectionActiveGet = false;
        androidx.databinding.ObservableBoolean viewModelSelectionActive = null;
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass viewModelAdapter = null;
        androidx.databinding.ObservableBoolean viewModelPending = null;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles viewModelItemBinding = null;
        boolean viewModelPendingGet = false;
        app.pick.listeners.FileListViewModel viewModel = this.viewModel;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableList viewModelMenuItems = null;

        // 0x6f is the union of all bits except the top bar's 0x10, so a change to the top bar
        // alone skips every read below.
        if ((dirtyFlags & 0x6fL) != 0) {


            // 0x61 covers selectionActive changes, a new model and invalidation.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectionActive
                        viewModelSelectionActive = viewModel.getSelectionActive();
                    }
                    // Registers under index 0 so later changes reach
                    // onChangeViewModelSelectionActive; passing null when no model is set drops
                    // any earlier listener.
                    updateRegistration(INDEX_viewModel_selectionActive, viewModelSelectionActive);


                    if (viewModelSelectionActive != null) {
                        viewModelSelectionActiveGet = viewModelSelectionActive.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelSelectionActiveGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // True gives VISIBLE and false gives GONE; with no model or no observable the
                    // value stays false, so the bottom bar is hidden.
                    viewModelSelectionActiveViewBR_visibleViewGONEViewVISIBLE = ((viewModelSelectionActiveGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x68 covers menuItems changes, a new model and invalidation; the adapter and item
            // binding are reread together with the list.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.adapter
                        viewModelAdapter = viewModel.getAdapter();
                        // read viewModel.menuItems
                        viewModelMenuItems = viewModel.getMenuItems();
                        // read viewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                    }
                    updateRegistration(INDEX_viewModel_menuItems, viewModelMenuItems);
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pending
                        viewModelPending = viewModel.getPending();
                    }
                    updateRegistration(INDEX_viewModel_pending, viewModelPending);


                    if (viewModelPending != null) {
                        viewModelPendingGet = viewModelPending.get();
                    }
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelPendingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // Same mapping as for selection: the pending value decides whether the top
                    // bar's root view is shown.
                    viewModelPendingViewBR_visibleViewGONEViewVISIBLE = ((viewModelPendingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: when loading signals a change, flags become 0x4. 0x4 & 0x6f is nonzero, and
            // of the inner masks only 0x64 matches, so only the loading observable is reread and
            // only the progress bar's visibility is set.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateRegistration(INDEX_viewModel_loading, viewModelLoading);


                    if (viewModelLoading != null) {
                        viewModelLoadingGet = viewModelLoading.get();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelLoadingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    viewModelLoadingViewBR_visibleViewGONEViewVISIBLE = ((viewModelLoadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.bottomBar.setVisibility(viewModelSelectionActiveViewBR_visibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.viewPager, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelAdapter), viewModelMenuItems, null, viewModelItemBinding);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.progressBar.setVisibility(viewModelLoadingViewBR_visibleViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // Hides or shows the whole included top bar layout through its root view.
            this.topBar.getRoot().setVisibility(viewModelPendingViewBR_visibleViewGONEViewVISIBLE);
        }
        // Runs on every pass, whatever bits were set, so the top bar's own pending changes are
        // applied here.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
