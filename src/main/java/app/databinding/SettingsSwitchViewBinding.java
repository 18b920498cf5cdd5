/*
 * Binds a settings row of five id-located views onto the fields of SwitchRowBinding, with no
 * variables or observed values. Construction maps the views by id, clears the root's tag and
 * schedules one pass. That pass only clears the dirty flag, so the views keep whatever state the
 * layout or other code gives them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.quarerex.R;

public class SettingsSwitchViewBinding extends SwitchRowBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The five id-bound views take slots 1 to 5, after the root in slot 0, which gives the
        // six-slot array passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_screen_preference_switch_view_icon, 1);
        sViewsWithIds.put(R.id.main_screen_preference_switch_view_switch_item, 2);
        sViewsWithIds.put(R.id.main_screen_preference_switch_view_toggle, 3);
        sViewsWithIds.put(R.id.main_screen_preference_switch_view_title, 4);
        sViewsWithIds.put(R.id.main_screen_preference_switch_view_description, 5);
    }

    /**
     * All bits are set at the start, so hasPendingBindings is true until the first pass.
     */
    private long dirtyFlags = -1;


    private final ConstraintLayout rootLayout;

    public SettingsSwitchViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SettingsSwitchViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
                , (Switch) bindings[3]
                , (TextView) bindings[1]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this binding uses, and it stands for a full refresh.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flag under the lock completes the pass.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
