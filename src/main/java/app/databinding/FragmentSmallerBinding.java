/*
 * Binds a smaller-list screen to a SmallerListController. The model's adapter and observable items
 * are pushed into the list through ImageBindingAdapter, and the included top bar is run as a child
 * binding. A model swap or a change to the item list sets a dirty bit and requests a rebind.
 * executeBindings then takes the bits under the lock, re-reads the model, re-registers the items
 * list so later changes return as local field 1, and refreshes the list.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.smaller.SmallerListController;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class FragmentSmallerBinding extends BottomBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Uses four slots: the root at 0, the list at 1, the included top bar at 2 and the bottom
        // bar, found by id, at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"top_bar"},
            new int[] {2},
            new int[] {2131558720});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131361991, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentSmallerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentSmallerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the top bar (0) and the model's items (1), matching
        // onFieldChange.
        super(bindingComponent, root, 2
            , (com.quarerex.view.BottomBarView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (app.databinding.TopBarBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.list.setTag(null);
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in the 0xe mask, so a full invalidate reloads the list from the current
            // model; the top bar keeps its own flags and is invalidated separately.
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
        // Pending work in the included bar counts, because executeBindings runs it.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the only one accepted and is routed to setModel; any other id returns
        // false.
        if (7 == variableId) {
            setModel((SmallerListController) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(SmallerListController Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x4 forces the adapter and items to be read again from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 sets a bit: the top bar sets 0x1 and the items list sets 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((app.databinding.TopBarBinding) object, fieldId);
            case 1 :
                return onChangeModelItems((ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(app.databinding.TopBarBinding TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelItems(ObservableList ModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during the pass set
            // fresh bits for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SmallerListController model = mModel;
        OnItemBindClass modelAdapter = null;
        ObservableList modelItems = null;

        // 0xe is items 0x2, model 0x4 and full invalidate 0x8, so a change in the top bar alone
        // (0x1) skips the list. Example: an items change gives 0x2 & 0xe = 0x2, so the adapter and
        // items are both read again.
        if ((dirtyFlags & 0xeL) != 0) {

                if (model != null) {
                    // read model.adapter
                    modelAdapter = model.getAdapter();
                    // read model.items
                    modelItems = model.getItems();
                }
                // Runs even with a null model; registering null drops the listener on an old list.
                updateRegistration(1, modelItems);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The adapter and the items go through one call, so they are always refreshed
            // together; the four trailing arguments are always null here.
            BindingRecyclerViewAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(modelAdapter), modelItems, null, null, null, null);
        }
        // Runs the included top bar's pending bindings after the list update.
        executeBindingsOn(topBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topBar
        flag 1 (0x2L): model.items
        flag 2 (0x4L): model
    flag mapping end*/
}
