/*
 * Binds a screen with a constraint layout root, an included top bar, a bottom bar and a recycler
 * view to a QualityPicker, whose items and item binding fill the recycler view. The items list is
 * watched on local field 1 and the top bar on field 0, and each change, a new picker from
 * setViewModel, or invalidateAll sets a bit in mDirtyFlags. executeBindings consumes the bits,
 * rebinds the list when any list-related bit is set, and always finishes with the top bar's own
 * pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LifecycleOwner;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import app.compress.quality.QualityPicker;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

import com.quarerex.R;

public class FragmentQualityBinding extends BottomBarListBaseBinding  {

    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new IncludedLayouts(4);
        // Slot 0 includes top_bar, and its binding goes into slot 2.
        INCLUDES.setIncludes(0, new String[] {"top_bar"}, new int[] {2}, new int[] {R.layout.top_bar});
        VIEWS_WITH_IDS = new SparseIntArray();
        // The bottom bar is found by id and stored in slot 3.
        VIEWS_WITH_IDS.put(R.id.bottom_bar, 3);
    }
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public FragmentQualityBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 root, 1 recycler view, 2 top bar, 3 bottom bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private FragmentQualityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.quarerex.view.BottomBarView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (TopBarBinding2) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView.setTag(null);
        // Links the included top bar to this binding as its container.
        setContainedBinding(this.topBar);
        setRootTag(root);
        // Starts with the invalidate bit set, so the first pass binds the list.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls in mask 0xe, so the list is rebound; the top bar gets its own
                // invalidation next.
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
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.topBar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((TopBarBinding2) object, fieldId);
            case 1 :
                return onChangeButtonState((ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(TopBarBinding2 TopBar, int fieldId) {
        // Only fieldId 0 counts as a change; other ids return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // 0x1 is outside mask 0xe, so a top bar change never re-reads the picker's items.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeButtonState(ObservableList buttonState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // 0x2 is inside mask 0xe, so any change to the items list rebinds the recycler view.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 7 is the only one accepted; other ids leave the picker unchanged and return false.
        if (7 == variableId) {
            setViewModel((QualityPicker) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(QualityPicker ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: setViewModel sets 0x4; in executeBindings 0x4 & 0xe = 0x4, so the items and
            // item binding are read from the new picker.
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
            // Copy and clear under the lock, so a change made during the pass marks the next one.
            mDirtyFlags = 0;
        }
        QualityPicker viewModel = mViewModel;
        ObservableList viewModelItems = null;
        OnItemBindClass viewModelItemBindingAdapter = null;

        if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.itemBinding
                        viewModelItemBindingAdapter = viewModel.getItemBinding();
                        // read ViewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    // Points field 1 at the current list, or at null when the picker is null, so
                    // only the current list triggers rebinds.
                    updateRegistration(1, viewModelItems);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Both the item binding and the list are null when no picker is set.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelItemBindingAdapter), viewModelItems, null, null, null, null);
        }
        // Runs as the last step, so the top bar's pending work is flushed in the same pass.
        executeBindingsOn(topBar);
    }
}
