/*
 * Binds a RecyclerView and an included top bar to a TutorialsViewModel. It uses the same slot
 * layout, variable id and dirty-flag scheme as FragmentTutorialsBinding. A model set or full
 * invalidate swaps the list's adapter for the model's page state. Every rebind also runs the top
 * bar's own bindings, which is registered as this binding's only observed field.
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

public class FragmentTutorialsLandBinding extends ListBinding  {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_BINDING;

    static {
        // The root in slot 0 includes the top bar layout, mapped to slot 2; slot 1 is the list.
        NO_INCLUDE_BINDING = new ViewDataBinding.IncludedLayouts(3);
        NO_INCLUDE_BINDING.setIncludes(
            0, new String[] { "top_bar" }, new int[] { 2 }, new int[] { 2131558720 });
    }
    private static final SparseIntArray viewIdToIndex = null;


    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 is a top bar change, 0x2 is the model set, and 0x4 is a full invalidate. The initial
     * -1 marks all of them pending.
     */
    private long dirtyFlags = -1L;


    public FragmentTutorialsLandBinding(DataBindingComponent bindingCfor, View root) {
        this(bindingCfor, root, ViewDataBinding.mapBindings(bindingCfor, root, 3, NO_INCLUDE_BINDING, viewIdToIndex));

    }
    private FragmentTutorialsLandBinding(DataBindingComponent bindingCfor, View root, Object[] bindings) {
        // The count of 1 is the single observed slot, taken by the top bar as local field 0.
        super(bindingCfor, root, 1
            , (RecyclerView) bindings[1]
            , (TopBarBinding2) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.list.setTag(null);
        // Makes the top bar a contained binding so its changes arrive through onFieldChange.
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        // The child is invalidated as well, so a full refresh reaches the top bar too.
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
        // Reports pending work if the top bar has any, since it is bound from this binding's
        // executeBindings.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7, the model, is accepted; other ids return false.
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
        // Gives the included top bar the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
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
        // Field id 0 is the only one that sets the top bar bit; any other id returns false.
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
        // A local snapshot of the flags is taken and the field zeroed under the lock; bits set
        // during binding wait for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        VideoAdapter localPageState = null;
        TutorialsViewModel model = this.model;

        // 0x6 covers the model and full-invalidate bits. Example: setModel alone sets 0x2, and 0x2
        // & 0x6 is 0x2, so the adapter is reapplied. A top-bar-only 0x1 gives 0 and skips the
        // list.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null model the list receives a null adapter.
                if (model != null) {
                    // read model.pageState
                    localPageState = model.getPageState();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.list.setAdapter(localPageState);
        }
        // Runs on every pass, so top bar updates are never skipped by the mask above.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
