/*
 * Binds a crop screen layout whose root includes a top-bar layout, and exposes its views through
 * the fields of AbstractActionCardBinding. The constructor finds the views, links the included top
 * bar and schedules a first pass. This binding has no variables of its own, so each rebind only
 * clears its dirty bits and then runs the included top bar's pending bindings. A change reported
 * by the top bar and a call to invalidateAll both mark it dirty, and hasPendingBindings checks
 * both levels.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.quarerex.R;

public class FragmentCropBinding extends AbstractActionCardBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, and it includes the top_bar layout. That layout's binding lands in
        // slot 1 of the five-slot array.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(
                0,
                new String[]{"top_bar"},
                new int[]{1},
                new int[]{R.layout.top_bar});
        // Views with ids fill slots 2 to 4, so mapBindings returns one array that covers the root,
        // the include and these views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.aspect_ratio_text, 3);
        sViewsWithIds.put(R.id.crop_view, 4);
    }

    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * clears it.
     */
    private long dirtyFlags = -1;


    private final ConstraintLayout rootLayout;

    public FragmentCropBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentCropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[3]
                , (Button) bindings[4]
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
            // Bit 0x2 marks a full refresh; bit 0x1 is set only when the top bar reports a change.
            dirtyFlags = 0x2L;
        }
        // The include is invalidated before the rebind is requested, so the single scheduled pass
        // refreshes both bindings.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included top bar. Only a change it reports with field id 0 marks
        // this binding dirty; anything else returns false and schedules nothing.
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
        // Runs the top bar's own pending bindings after this level's flags are cleared.
        executeBindingsOn(this.topBar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
}
