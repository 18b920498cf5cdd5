/*
 * Binds a preview screen to a PreviewViewModel: countText becomes the included top bar's title,
 * loading toggles the frame layout's visibility, and adapter plus items feed the recycler view.
 * Local fields 0 to 3 watch the top bar, countText, loading and the items list, each with its own
 * dirty bit, while setViewModel sets 0x10 and invalidateAll 0x20. executeBindings snapshots these
 * bits, re-reads and re-registers only the observables whose masks match, writes the matching
 * views, pushes the title into the top bar and finally runs the top bar's own pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LifecycleOwner;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;
import app.logging.ViewBindings;
import app.preview2.PreviewViewModel;

import com.quarerex.R;

public class FragmentPreviewBinding extends BottomBarFrameBaseBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new IncludedLayouts(5);
        // Root slot 0 includes top_bar, and that layout's binding goes to slot 3.
        INCLUDES.setIncludes(0, new String[] {"top_bar"}, new int[] {3}, new int[] {R.layout.top_bar});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The bottom bar is found by id and stored in slot 4.
        VIEWS_WITH_IDS.put(R.id.bottom_bar, 4);
    }
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public FragmentPreviewBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 root, 1 frame layout, 2 recycler view, 3 top bar binding, 4 bottom bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private FragmentPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields: the top bar, countText, loading and items.
        super(bindingComponent, root, 4
            , (com.quarerex.view.BottomBarView) bindings[4]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (TopBarBinding2) bindings[3]
            );
        this.frameLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        // Links the included top bar to this binding as its container.
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies in every mask below (0x32, 0x34, 0x38), so the first pass binds the
                // title, the visibility and the list.
                mDirtyFlags = 0x20L;
        }
        // The included binding keeps its own flags, so it is invalidated separately.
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
        // Pending work in the top bar counts too, even when this binding's own flags are clear.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included top bar uses the same lifecycle owner.
        this.topBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((TopBarBinding2) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeVisibility((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeButtonState((ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(TopBarBinding2 TopBar, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 is outside mask 0x3e, so a top bar change leads only to
            // executeBindingsOn(topBar).
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeTitle(ObservableField Title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // 0x2 matches only mask 0x32, the title path.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeVisibility(ObservableBoolean Visibility, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // 0x4 matches only mask 0x34, the visibility path.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    private boolean onChangeButtonState(ObservableList buttonState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // 0x8 matches only mask 0x38, the list path.
            mDirtyFlags |= 0x8L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 7 is accepted; any other id returns false.
        if (7 == variableId) {
            setViewModel((PreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PreviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in all three masks, so a new model re-reads every observable.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so changes made during the pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewViewModel viewModel = mViewModel;
        boolean loadingValueVisibility = false;
        ObservableField countTextTitle = null;
        java.lang.String topBarTitle = null;
        ObservableBoolean loadingVisibility = null;
        ObservableList itemsItemBinding = null;
        OnItemBindClass itemsItemBindingAdapter = null;

        // 0x3e covers every bit except the top bar's 0x1.
        if ((dirtyFlags & 0x3eL) != 0) {

            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.countText
                        countTextTitle = viewModel.getCountText();
                    }
                    // Passing null when the model is null drops the listener on the previous
                    // countText.
                    updateRegistration(1, countTextTitle);


                if (countTextTitle != null) {
                    // read ViewModel.countText.get()
                    topBarTitle = (java.lang.String) countTextTitle.get();
                }
            }
            // Example: loading flips and flags = 0x4; then 0x4 & 0x32 = 0, 0x4 & 0x34 = 0x4 and
            // 0x4 & 0x38 = 0, so only the frame layout's visibility is updated.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.loading
                        loadingVisibility = viewModel.getLoading();
                    }
                    updateRegistration(2, loadingVisibility);


                if (loadingVisibility != null) {
                    // read ViewModel.loading.get()
                    loadingValueVisibility = loadingVisibility.get();
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.adapter
                        itemsItemBindingAdapter = viewModel.getAdapter();
                        // read ViewModel.items
                        itemsItemBinding = viewModel.getItems();
                    }
                    // Only the items list is observed; the adapter is re-read only when the model,
                    // the list or everything is marked dirty.
                    updateRegistration(3, itemsItemBinding);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Visibility is false when the model or its loading field is null.
            ViewBindings.setVisible(this.frameLayout, loadingValueVisibility);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(itemsItemBindingAdapter), itemsItemBinding, null, null, null, null);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // The title is handed to the included binding before executeBindingsOn, so it is
            // applied in this same pass.
            this.topBar.setText(topBarTitle);
        }
        // Runs last, so the top bar flushes whatever this pass or its own changes left pending.
        executeBindingsOn(topBar);
    }
}
