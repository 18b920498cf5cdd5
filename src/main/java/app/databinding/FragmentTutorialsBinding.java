/*
 * Binds a RecyclerView and an included top bar to a TutorialsViewModel. Setting the model or
 * invalidating sets bits in dirtyFlags and requests a rebind. executeBindings then takes the
 * model's page-state adapter and installs it on the list. It also forwards to the top bar's
 * binding on every pass. The top bar is a contained binding, so its invalidation, pending state
 * and lifecycle owner are kept in step with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.tutorials.TutorialsViewModel;
import app.video.list.VideoAdapter;

public class FragmentTutorialsBinding extends ListBinding  {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_BINDING;

    static {
        // Three slots in all; slot 0, the root, holds the included top bar layout, which is placed
        // in slot 2.
        NO_INCLUDE_BINDING = new ViewDataBinding.IncludedLayouts(3);
        NO_INCLUDE_BINDING.setIncludes(
            0, new String[] { "top_bar" }, new int[] { 2 }, new int[] { 2131558720 });
    }
    private static final SparseIntArray viewIdToIndex = null;


    private final ConstraintLayout rootLayout;

    /**
     * Bits: 0x1 means the top bar reported a change, 0x2 means the model was set, and 0x4 means a
     * full invalidate. The starting -1 marks everything pending.
     */
    private long dirtyFlags = -1L;


    public FragmentTutorialsBinding(DataBindingComponent bindingCfor, View root) {
        this(bindingCfor, root, ViewDataBinding.mapBindings(bindingCfor, root, 3, NO_INCLUDE_BINDING, viewIdToIndex));

    }
    private FragmentTutorialsBinding(DataBindingComponent bindingCfor, View root, Object[] bindings) {
        // A local field count of 1 reserves the one observed slot, used by the top bar and seen in
        // onFieldChange as local id 0.
        super(bindingCfor, root, 1
            , (RecyclerView) bindings[1]
            , (TopBarBinding2) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.list.setTag(null);
        // Registers the top bar so that its changes reach onFieldChange as local field 0.
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // Invalidating the child as well means a full refresh also rebinds the top bar.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the top bar counts as pending here, because this binding's
        // executeBindings is what runs it.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 7 is the model; any other id returns false and changes nothing.
        if (7 == variableId) {
            setModel((TutorialsViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(TutorialsViewModel Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the included top bar observes with the same lifecycle.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar(((TopBarBinding2) object), fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(TopBarBinding2 TopBar, int fieldId) {
        // Only field id 0 marks the top bar dirty; any other id reports no change.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so changes that arrive while binding run
        // set bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoAdapter localPageState = null;
        TutorialsViewModel model = this.model;

        // Mask 0x6 matches a model set or a full invalidate, but not a top-bar-only change.
        // Example: after the constructor and a setModel the flags are 0x6, so the adapter is read
        // and applied. A later top bar change leaves 0x1, and 0x1 & 0x6 is 0, so the list is
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null model leaves localPageState null, so the list is given a null adapter.
                if (model != null) {
                    // read model.pageState
                    localPageState = model.getPageState();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.list.setAdapter(localPageState);
        }
        // Runs the top bar's pending bindings on every pass, whichever bits were set.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
