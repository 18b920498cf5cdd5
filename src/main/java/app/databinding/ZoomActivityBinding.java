/*
 * Binds the zoom screen's views and no data. The constructor maps the inflated tree into four
 * slots and passes the root layout, image view, button and height-limited view up to
 * ImageViewerBinding. It then marks everything dirty. With no variables and no observed fields, a
 * rebind here only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quarerex.view.MaxHeightView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ZoomActivityBinding extends ImageViewerBinding  {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_BINDING = null;

    /**
     * Maps three view ids to fixed slots in the bindings array; slot 0 is left for the root
     * layout.
     */
    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131362248, 1);
        viewIdToIndex.put(2131362045, 2);
        viewIdToIndex.put(2131361870, 3);
    }

    /**
     * Starts at -1, with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1L;


    public ZoomActivityBinding(DataBindingComponent bindingCfor, View root) {
        // A slot count of 4 covers the root at slot 0 plus the three id-mapped views at slots 1 to
        // 3.
        this(bindingCfor, root, ViewDataBinding.mapBindings(bindingCfor, root, 4, NO_INCLUDE_BINDING, viewIdToIndex));

    }
    private ZoomActivityBinding(DataBindingComponent bindingCfor, View root, Object[] bindings) {
        super(bindingCfor, root, 0
            , (MaxHeightView) bindings[3]
            , (ImageButton) bindings[2]
            , (SubsamplingScaleImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        // The flags are read and written only under this object's lock, as in every other method
        // that touches them.
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is bound from data; clearing the flags is what makes hasPendingBindings return false
     * afterwards.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

}
