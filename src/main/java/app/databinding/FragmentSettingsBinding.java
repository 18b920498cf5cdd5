/*
 * Binds a settings layout built only from included layouts: a top bar and three switch rows, each
 * with its own binding. It holds no variables of its own. Its dirty bits only record that a child
 * changed or that everything was invalidated, and executeBindings clears them and runs each
 * child's pending bindings in turn. Invalidation, pending-work checks and lifecycle owners are all
 * forwarded to the four children.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class FragmentSettingsBinding extends SettingsSwitchesBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Uses five slots: the root LinearLayout at 0 and the four includes at 1 to 4. The three
        // switch rows share one layout id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"top_bar", "settings_switch_view", "settings_switch_view", "settings_switch_view"},
            new int[] {1, 2, 3, 4},
            new int[] {2131558720,
                2131558701,
                2131558701,
                2131558701});
        // No plain views need ids, so null is passed to mapBindings.
        sViewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout mboundView0;

    public FragmentSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The switch slots run in reverse: switchFirst takes slot 4 and switchThird takes slot 2.
        // The 4 is the local field count, one for each contained binding, matching cases 0 to 3 in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (app.databinding.SwitchRowBinding) bindings[4]
            , (app.databinding.SwitchRowBinding) bindings[3]
            , (app.databinding.SwitchRowBinding) bindings[2]
            , (app.databinding.TopBarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering each child lets its changes come back through onFieldChange.
        setContainedBinding(this.switchFirst);
        setContainedBinding(this.switchSecond);
        setContainedBinding(this.switchThird);
        setContainedBinding(this.topBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x10 has no reader in executeBindings. Any non-zero value only makes
            // hasPendingBindings report work, so the children get run.
            mDirtyFlags = 0x10L;
        }
        topBar.invalidateAll();
        switchThird.invalidateAll();
        switchSecond.invalidateAll();
        switchFirst.invalidateAll();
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
        if (switchThird.hasPendingBindings()) {
            return true;
        }
        if (switchSecond.hasPendingBindings()) {
            return true;
        }
        if (switchFirst.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
        switchThird.setLifecycleOwner(lifecycleOwner);
        switchSecond.setLifecycleOwner(lifecycleOwner);
        switchFirst.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each child owns one bit: first 0x1, top bar 0x2, second 0x4 and third 0x8. As in each
        // handler below, only fieldId 0 sets the bit.
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchFirst((app.databinding.SwitchRowBinding) object, fieldId);
            case 1 :
                return onChangeTopBar((app.databinding.TopBarBinding) object, fieldId);
            case 2 :
                return onChangeSwitchSecond((app.databinding.SwitchRowBinding) object, fieldId);
            case 3 :
                return onChangeSwitchThird((app.databinding.SwitchRowBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwitchFirst(app.databinding.SwitchRowBinding SwitchFirst, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTopBar(app.databinding.TopBarBinding TopBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchSecond(app.databinding.SwitchRowBinding SwitchSecond, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchThird(app.databinding.SwitchRowBinding SwitchThird, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, because all four children are run whichever
        // bit was set.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(this.topBar);
        executeBindingsOn(this.switchThird);
        executeBindingsOn(this.switchSecond);
        executeBindingsOn(this.switchFirst);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): switchFirst
        flag 1 (0x2L): topBar
        flag 2 (0x4L): switchSecond
        flag 3 (0x8L): switchThird
    flag mapping end*/
}
