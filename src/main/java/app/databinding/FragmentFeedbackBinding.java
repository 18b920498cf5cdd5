/*
 * Binds a feedback screen whose root includes the top bar layout and holds an image, some text, a
 * checkbox and an action button, with no variables of its own. Construction maps the tagged and
 * id-located views into a six-slot array, links the included top bar, and invalidates both levels.
 * Each pass clears this binding's flags and then runs the top bar's pending bindings.
 * invalidateAll, setLifecycleOwner and hasPendingBindings all reach into the top bar as well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.quarerex.R;

public class FragmentFeedbackBinding extends CheckBoxRowBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0, the root, includes top_bar. That binding fills slot 1, and the four id-located
        // views fill slots 2 to 5.
        sIncludes = new IncludedLayouts(6);
        sIncludes.setIncludes(
                0,
                new String[]{"top_bar"},
                new int[]{1},
                new int[]{R.layout.top_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.aspect_ratio_text, 3);
        sViewsWithIds.put(R.id.checkbox, 4);
        sViewsWithIds.put(R.id.action_button, 5);
    }

    /**
     * Starts with every bit set, so the binding is pending until its first pass.
     */
    private long dirtyFlags = -1;


    private final ConstraintLayout rootLayout;

    public FragmentFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppCompatCheckBox) bindings[4]
                , (TextView) bindings[3]
                , (Button) bindings[5]
                , (ImageView) bindings[2]
                , (TopBarBinding2) bindings[1]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        // Registers this binding as the top bar's container, so a rebind requested by the top bar
        // is handled here.
        setContainedBinding(topBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is a full refresh. 0x1 is set only when the included top bar reports a change
            // through onFieldChange.
            dirtyFlags = 0x2L;
        }
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTopBarChanged((TopBarBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onTopBarChanged(TopBarBinding2 topBar, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passing the owner down keeps the included top bar's lifecycle in step with this one.
        super.setLifecycleOwner(lifecycleOwner);
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(this.topBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending top bar also counts, because its bindings run only from executeBindings here.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
