/*
 * Binds a grid card to one DetailsItem. The source list goes to the square grid, and the count,
 * resolution and size strings go to three texts. setGridState stores the item, marks bit 0x1 and
 * requests a rebind. executeBindings takes and clears the bits under the lock, reads the four
 * getters once if any bit in 0x3 is set, and pushes the values through the view adapters. There is
 * no ID table, so every view comes from its binding slot.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.gallery.item.DetailsItem;
import app.logging.ViewBindings;

import java.util.List;

public class DetailsItemBinding extends app.databinding.AbstractGridBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DetailsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 is the root layout, slot 1 the grid, and slots 2 to 4 the texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DetailsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Following the base constructor order, slot 4 becomes countView, slot 2 subtitleView and
        // slot 3 titleView.
        super(bindingComponent, root, 0
            , (com.quarerex.view.SquareGridView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.countView.setTag(null);
        this.gridView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Only bit 0x2 is set, and it passes the 0x3 test. The first pass therefore binds whatever
        // mGridState holds, which is null if it has not been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing does no harm, because any bit in 0x3 rebinds every
                // view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the numeric id of gridState. Other ids return false, and a value that is not a
        // DetailsItem throws ClassCastException.
        if (2 == variableId) {
            setGridState((DetailsItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setGridState(@Nullable DetailsItem GridState) {
        this.mGridState = GridState;
        synchronized(this) {
            // Bit 0x1 is inside the 0x3 mask, so the next pass re-reads all four getters.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setGridState during binding sets
            // fresh bits for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // gridState.filesSizeText
        java.lang.String gridStateFilesSizeText = null;
        // gridState.sources
        List gridStateSources = null;
        // gridState.filesCountString
        java.lang.String gridStateFilesCountString = null;
        // gridState.filesResolutionLabel
        java.lang.String gridStateFilesResolutionLabel = null;
        // gridState
        DetailsItem gridState = mGridState;

        // Example: dirtyFlags 0x1 gives 0x1 & 0x3 = 1, so the item is read. A null item leaves the
        // sources and all three strings null for the adapters.
        if ((dirtyFlags & 0x3L) != 0) {



                if (gridState != null) {
                    // read gridState.filesSizeText
                    gridStateFilesSizeText = gridState.getFilesSizeText();
                    // read gridState.sources
                    gridStateSources = gridState.getSources();
                    // read gridState.filesCountString
                    gridStateFilesCountString = gridState.getFilesCountString();
                    // read gridState.filesResolutionLabel
                    gridStateFilesResolutionLabel = gridState.getFilesResolutionLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Text mapping: subtitleView gets the count string, titleView the resolution label and
            // countView the size text.
            ViewBindings.setImageSources(this.gridView, gridStateSources);
            TextViewBindingAdapter.setText(this.subtitleView, gridStateFilesCountString);
            TextViewBindingAdapter.setText(this.titleView, gridStateFilesResolutionLabel);
            TextViewBindingAdapter.setText(this.countView, gridStateFilesSizeText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): gridState
        flag 1 (0x2L): null
    flag mapping end*/
}
