/*
 * Binds the file list screen to a FileListViewModel. setViewModel stores the model and requests a
 * rebind. executeBindings then reads the selection manager's visible flag, the progress flag, and
 * the tab items with their item binder and title selector, and registers listeners on the three
 * observables. Those observables report back through onFieldChange, each setting its own dirty
 * bit. A later pass then re-applies only the views that depend on what changed: bottom bar
 * visibility, progress visibility, the pager adapter or the selected-items bar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableList;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import app.logging.ViewBindings;
import app.filelist.FileListViewModel;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;
import me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import selection.ImageSelectionManager;
import com.quarerex.R;
import com.quarerex.view.BottomBarView;
import com.quarerex.view.selected.SelectedBottomBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

public class FragmentFileListBinding extends MainScreenBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.swipe_refresh, 5);
        sViewsWithIds.put(R.id.empty_state, 6);
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.button, 8);
        sViewsWithIds.put(R.id.container, 9);
        sViewsWithIds.put(R.id.tabs, 10);
    }

    private long dirtyFlags = -1;


    private final ConstraintLayout rootLayout;

    public FragmentFileListBinding(DataBindingComponent bindingComponent, View root) {
        // The root is in slot 0, slots 1 to 4 are views found by binding tag, and slots 5 to 10
        // are found by id, eleven slots in all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentFileListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (BottomBarView) bindings[4]
                , (FrameLayout) bindings[9]
                , (ViewPager) bindings[2]
                , (LinearLayout) bindings[6]
                , (MaterialButton) bindings[8]
                , (TextView) bindings[7]
                , (ProgressBar) bindings[1]
                , (SwipeRefreshLayout) bindings[10]
                , (SelectedBottomBar) bindings[3]
                , (TabLayout) bindings[5]
        );
        // Clears the binding tags of the tag-located views now that they are held in fields.
        bottomBar.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        viewPager.setTag(null);
        progress.setTag(null);
        selectedBottomBar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits: 0x1 is the selection visible flag, 0x2 the progress flag, 0x4 the tab list,
            // 0x8 a new view model and 0x10 a full refresh.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 is the selection
        // manager's visible flag, 1 the progress flag and 2 the tab list.
        switch (localFieldId) {
            case 0:
                return onRefreshingChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onProgressChanged((ObservableBoolean) object, fieldId);
            case 2:
                return onTabsChanged((ObservableList) object, fieldId);
        }
        return false;
    }

    private boolean onRefreshingChanged(ObservableBoolean model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onProgressChanged(ObservableBoolean model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTabsChanged(ObservableList tabs, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 7 is the only variable accepted, and any other id returns false.
        if (7 == variableId) {
            setViewModel((FileListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FileListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so changes made during the
        // pass leave bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FileListViewModel viewModel = this.viewModel;

        ObservableList viewModelTabs = null;

        OnItemBindClass viewModelItemBinding = null;

        ImageSelectionManager viewModelSelectionManager = null;

        int viewModelVisibleInt0 = 0;

        int viewModelProgressInt0 = 0;

        BindingViewPagerAdapter.PageTitles viewModelItemSelector = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 covers the selection flag, a new model or a full refresh.
            long selectionDirtyFlags = dirtyFlags & 0x19L;
            if (selectionDirtyFlags != 0) {

                // The manager fetched here is reused at the end of the pass. The 0x18 check below
                // is a subset of 0x19, so whenever that check runs, this value has been read.
                viewModelSelectionManager = (viewModel != null) ? viewModel.getSelectionManager() : null;
                ObservableBoolean selectionModel = null;

                if (viewModelSelectionManager != null) {
                    selectionModel = viewModelSelectionManager.getHasSelection();
                }
                // Attaches slot 0 to the current flag. If the model or the manager is null, the
                // slot is given null.
                updateRegistration(0, selectionModel);


                boolean selectionGet = false;

                if (selectionModel != null) {
                    selectionGet = selectionModel.get();
                }
                if (selectionDirtyFlags != 0) {
                    if (selectionGet) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }


                // A visible flag gives View.VISIBLE (0) and a hidden one gives View.GONE (8), so a
                // hidden bottom bar also gives up its layout space.
                viewModelVisibleInt0 = selectionGet ? 0 : 8;
            }
            // 0x1c covers a tab list change, a new model or a full refresh. All three pager inputs
            // are read again together.
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.itemBinder
                    viewModelItemBinding = viewModel.getItemBinder();
                    // read viewModel.tabItems
                    viewModelTabs = viewModel.getTabItems();
                    // read viewModel.itemSelector
                    viewModelItemSelector = viewModel.getItemSelector();
                }
                // Listening on the list means a change to it sets bit 0x4 and the pager adapter is
                // set again on the next pass.
                updateRegistration(2, viewModelTabs);
            }
            // 0x1a covers the progress flag, a new model or a full refresh.
            long progressDirtyFlags = dirtyFlags & 0x1aL;
            if (progressDirtyFlags != 0) {

                ObservableBoolean model = null;

                if (viewModel != null) {
                    model = viewModel.getLoading();
                }
                updateRegistration(1, model);


                boolean progressGet = false;

                if (model != null) {
                    progressGet = model.get();
                }
                if (progressDirtyFlags != 0) {
                    if (progressGet) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // Unlike the bottom bar, a hidden progress bar becomes View.INVISIBLE (4) and
                // keeps its space.
                viewModelProgressInt0 = progressGet ? 0 : 4;
            }
        }
        // Example: the selection flag turns false, which sets only 0x1. Since 0x1 & 0x19 is
        // nonzero, the bottom bar goes GONE, while 0x1c, 0x1a and 0x18 all give 0, so the pager,
        // the progress bar and the selection bar are untouched.
        if ((dirtyFlags & 0x19L) != 0) {

            this.bottomBar.setVisibility(viewModelVisibleInt0);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            BindingCollectionAdapters.setAdapter(this.viewPager, BindingCollectionAdapters.toItemBinding(viewModelItemBinding), viewModelTabs, null, viewModelItemSelector);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.progress.setVisibility(viewModelProgressInt0);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Only a new model or a full refresh rebinds the selection bar. A change to the
            // visible flag alone does not reach it.
            ViewBindings.bindViewModel(this.selectedBottomBar, viewModelSelectionManager);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included bindings, so only this binding's own bits matter.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
