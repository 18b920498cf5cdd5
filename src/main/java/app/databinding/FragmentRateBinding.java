/*
 * Binds a fragment layout that includes a top bar but binds no variables of its own; all view
 * updates come from the included topBar binding. Bit 0x1 in mDirtyFlags marks a top bar change and
 * 0x2 marks a full invalidation, but executeBindings only clears the flags and runs the top bar's
 * bindings. Invalidation, pending checks and the lifecycle owner are all forwarded to topBar so
 * parent and child stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class FragmentRateBinding extends TextImageButtonBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Declares that the layout at slot 0 includes top_bar, whose binding mapBindings places in
        // slot 1.
        sIncludes.setIncludes(0
            , new String[] {"top_bar"}
            , new int[] {1}
            , new int[] {com.quarerex.R.layout.top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quarerex.R.id.rateImage, 2);
        sViewsWithIds.put(com.quarerex.R.id.feedbackButton, 3);
        sViewsWithIds.put(com.quarerex.R.id.supportText, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    private long mDirtyFlags = -1L;
    public FragmentRateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
       this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentRateBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[4]
            , (app.databinding.TopBarBinding2) bindings[1]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Attaches topBar as a child binding of this one.
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidates the child as well, because executeBindings here only reruns topBar and would
        // otherwise leave its views stale.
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
        // Reports pending work when either this binding or the included top bar has some.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((app.databinding.TopBarBinding2) object, fieldId);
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
        // Forwards the owner so the included top bar observes with the same lifecycle.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the top bar's bindings as part of this pass.
        ViewDataBinding.executeBindingsOn(this.topBar);
    }
}
