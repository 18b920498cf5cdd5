/*
 * Binds a screen made of a constraint layout root, an included top bar, a bottom bar and a
 * recycler view to a CompressFileListViewModel, whose item list and item binding feed the recycler
 * view. Changes arrive as bits in mDirtyFlags: setListModel, the list listener and invalidateAll
 * set them, and executeBindings takes them all at once, rebinds what they touch and then runs the
 * top bar's own bindings. The list is observed through local field 1 and the included top bar
 * through field 0, and the model, recycler view and top bar are fields inherited from
 * ListScreenBinding.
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
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;
import app.sizelist.CompressFileListViewModel;

import com.quarerex.R;

public class FragmentFileSizeBinding extends ListScreenBinding  {

    /**
     * Slot 0, the root, includes the top_bar layout, and that layout's binding lands in binding
     * slot 2.
     */
    private static final IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = new IncludedLayouts(4);
        INCLUDES.setIncludes(0, new String[] {"top_bar"}, new int[] {2}, new int[] {R.layout.top_bar});
        // The bottom bar is found by id rather than by tag and is stored in slot 3.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.bottom_bar, 3);
    }
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public FragmentFileSizeBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-slot array: 0 root, 1 recycler view, 2 top bar binding, 3
        // bottom bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEWS_WITH_IDS));
    }
    private FragmentFileSizeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 watches the included top bar and slot 1 the view model's item
        // list.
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
        // Marks everything dirty, so the first executeBindings pass binds the list even if no
        // model is ever set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xe mask in executeBindings, so the list is rebound; the
                // top bar keeps its own flags and is invalidated separately.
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
        // Only fieldId 0 marks the binding dirty; any other id returns false and causes no rebind.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 lies outside the 0xe mask, so a top bar change never rebinds the list; only
            // executeBindingsOn(topBar) acts on it.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeButtonState(ObservableList buttonState, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 7 is the only variable id accepted; any other id returns false and leaves the model
        // unchanged.
        if (7 == variableId) {
            setListModel((CompressFileListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListModel(CompressFileListViewModel ListModel) {
        this.viewModel = ListModel;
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
            // Flags are copied and cleared under the lock, so a change raised during the pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompressFileListViewModel listModel = viewModel;
        ObservableList compressFileListViewModelItems = null;
        OnItemBindClass compressFileListViewModelTypeMapper = null;

        // Mask 0xe covers the list bit 0x2, the model bit 0x4 and the invalidate bit 0x8; for
        // example setListModel leaves 0x4, and 0x4 & 0xe = 0x4, so the items are re-read and
        // rebound.
        if ((dirtyFlags & 0xeL) != 0) {
            if (listModel != null) {
                compressFileListViewModelTypeMapper = listModel.getTypeMapper();
                compressFileListViewModelItems = listModel.getItems();
            }
            // Re-points the field 1 listener at the current list; with a null model it gets null,
            // so the old list stops triggering rebinds.
            updateRegistration(1, compressFileListViewModelItems);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With a null model both the item binding and the list are passed as null.
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(compressFileListViewModelTypeMapper), compressFileListViewModelItems, null, null, null, null);
        }
        // Runs last, so the included top bar flushes its pending bindings in the same pass.
        executeBindingsOn(topBar);
    }
}
