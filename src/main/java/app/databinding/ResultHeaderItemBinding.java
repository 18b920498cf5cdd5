/*
 * Fills a result header row from a ResultHeaderItem. setInfo stores the item and sets bit 1;
 * invalidateAll sets bit 2. executeBindings copies the item's strings, visibility value, percent
 * and both Resolution objects into the inherited views. No observables are registered, so the
 * header only refreshes when setInfo or invalidateAll is called again. The original bar takes the
 * item's compressionPercent(), while the compressed bar is set to a fixed 100 on each full
 * invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.media.Resolution;
import app.result.ResultHeaderItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.logging.ViewBindings;

import com.quarerex.view.result.ResultSizePercentageBar;

public class ResultHeaderItemBinding extends AbstractResultSizeBinding {
    private static final IncludedLayouts includes = null;
    private static final SparseIntArray sparseIds;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sparseIds = sparseIntArray;
        // These ID-to-index entries make mapBindings place views that carry no binding expressions
        // into slots 9 to 12 of the 13-slot array.
        sparseIntArray.put(2131362632, 9);
        sparseIds.put(2131362299, 10);
        sparseIds.put(2131362061, 11);
        sparseIds.put(2131362829, 12);
    }

    public ResultHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, sparseIds));
    }

    private ResultHeaderItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are not in declaration order. For example, slot 8 becomes originalSizeBar and
        // slot 4 becomes compressedSizeBar. Slots 9 to 12, found by ID, fill savedValue, divider,
        // savedLabel and savedPercentText.
        super(bindingComponent, root, 0, (ResultSizePercentageBar) bindings[8], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[11], (View) bindings[10], (ResultSizePercentageBar) bindings[4], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[9], (TextView) bindings[12]);
        this.mDirtyFlags = -1L;
        // Only the views that receive bound values have their tags cleared; the four views found
        // by ID are left as they are.
        this.originalSizeBar.setTag(null);
        this.originalLabel.setTag(null);
        this.compressedLabel.setTag(null);
        this.percentLabel.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.compressedSizeBar.setTag(null);
        this.originalValue.setTag(null);
        this.compressedValue.setTag(null);
        this.percentValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as observable, so no field change ever asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 2 carries the ResultHeaderItem; other ids return false.
        if (2 == variableId) {
            setInfo((ResultHeaderItem) variable);
            return true;
        }
        return false;
    }

    public void setInfo(ResultHeaderItem variable) {
        this.mItem = variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ResultHeaderItem item = this.mItem;
        // Mask 3 combines bit 1 (new item) and bit 2 (full invalidation), so text and visibility
        // are refreshed in either case.
        long j = dirtyFlags & 3;
        int percentsVisible = 0;
        int percentsVisible2 = 0;
        String filesString = null;
        String sizeOriginalDisplay = null;
        String sizeCompressed = null;
        String resolution = null;
        String resolution2 = null;
        if (j != 0) {
            Resolution jGetResolutionOriginal = null;
            Resolution jGetResolutionCompressed = null;
            // With a null item every value keeps its default: percent 0, visibility 0 and null
            // text. Both resolutions also stay null.
            if (item != null) {
                percentsVisible2 = item.getPhotosVisibility();
                percentsVisible = item.getCompressionPercent();
                jGetResolutionOriginal = item.getResolutionOriginal();
                jGetResolutionCompressed = item.getResolutionCompressed();
                filesString = item.getFilesString();
                sizeOriginalDisplay = item.getSizeOriginalDisplay();
                sizeCompressed = item.getSizeCompressedDisplay();
            }
            // Resolution text comes from toString(), and stays null when the item returned no
            // Resolution.
            resolution = jGetResolutionOriginal != null ? jGetResolutionOriginal.toString() : null;
            resolution2 = jGetResolutionCompressed != null ? jGetResolutionCompressed.toString() : null;
        }
        if (j != 0) {
            ViewBindings.setPercentageValue(this.originalSizeBar, percentsVisible);
            // photosVisibility() goes straight to setVisibility, so it must be a View visibility
            // constant, such as View.VISIBLE (0) or View.GONE (8).
            this.originalLabel.setVisibility(percentsVisible2);
            TextViewBindingAdapter.setText(this.originalLabel, filesString);
            TextViewBindingAdapter.setText(this.compressedLabel, resolution2);
            TextViewBindingAdapter.setText(this.percentLabel, sizeCompressed);
            TextViewBindingAdapter.setText(this.originalValue, filesString);
            this.originalValue.setVisibility(percentsVisible2);
            TextViewBindingAdapter.setText(this.compressedValue, resolution);
            TextViewBindingAdapter.setText(this.percentValue, sizeOriginalDisplay);
        }
        // Only a full invalidation writes the fixed 100 to the compressed bar; setInfo alone
        // leaves it untouched.
        if ((dirtyFlags & 2) != 0) {
            ViewBindings.setPercentageValue(this.compressedSizeBar, 100);
        }
    }
}
