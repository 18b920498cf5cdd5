/*
 * Binds a compare page layout to one CompareDataSummary. The left values feed the sliding image
 * and the upper texts; the right values feed the compressed image, the bottom card and its texts.
 * setViewState stores the summary, sets bit 0x1 and requests a rebind. executeBindings clears the
 * bits under the lock, calls every getter once and pushes every value to its view. The only mask
 * it tests is 0x3, so any pending change rebinds all views together. There are no click listeners
 * and no observed fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.compare.summary.CompareDataSummary;
import app.logging.ViewBindings;
import com.quarerex.R;

public class ComparePageItemBinding extends app.databinding.AbstractCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // These views carry no expressions and go to slots 11 and 12 of the 13-slot array. Slot 11
        // becomes sizeView and slot 12 countView, and executeBindings never writes to either.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relativeLayout, 11);
        sViewsWithIds.put(R.id.compressedImageThumbnail, 12);
    }

    @NonNull
    private final com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView compressedImage;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView slidingImage;

    public ComparePageItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 slots in all: slot 0 is the root, slots 1 to 10 are bound views, and slots 11 and 12
        // come from the ID table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ComparePageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the base constructor order. Slot 6 becomes bottomCard, 2 topCard, 7
        // dateView, 8 pathView, 3 subtitleView, 4 titleView, 10 nameView and 1 detailView.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        // Once mapped, every bound view has its layout tag cleared.
        this.bottomCard.setTag(null);
        // The two scale image views stay private to this class. Slot 5 shows the right URI and
        // slot 9 the left URI.
        this.compressedImage = (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) bindings[5];
        this.compressedImage.setTag(null);
        this.dateView.setTag(null);
        this.detailView.setTag(null);
        this.nameView.setTag(null);
        this.pathView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.slidingImage = (com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView) bindings[9];
        this.slidingImage.setTag(null);
        this.subtitleView.setTag(null);
        this.topCard.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, which still passes the 0x3 test. The first pass therefore runs with a
        // null summary if setViewState has not yet been called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwriting instead of ORing loses nothing here, because any bit within 0x3
                // rebinds every view.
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
        // 5 is the numeric id of viewState. Other ids return false, and a value of another type
        // throws ClassCastException.
        if (5 == variableId) {
            setViewState((CompareDataSummary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewState(@Nullable CompareDataSummary ViewState) {
        this.mViewState = ViewState;
        synchronized(this) {
            // Bit 0x1 is inside the 0x3 mask, so a new summary refreshes every view on the next
            // pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears under one lock, so a setViewState that arrives mid-binding
            // schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewState.hasThumbnail()
        boolean viewStateHasThumbnail = false;
        // viewState.leftUri != null
        boolean viewStateLeftUriJavaLangObjectNull = false;
        // viewState.rightSize != null
        boolean viewStateRightSizeJavaLangObjectNull = false;
        // viewState.rightId != null
        boolean viewStateRightIdJavaLangObjectNull = false;
        // viewState.hasRightUri()
        boolean viewStateHasRightUri = false;
        // viewState.leftCount
        Integer viewStateLeftCount = null;
        // viewState.rightUri
        android.net.Uri viewStateRightUri = null;
        // viewState
        CompareDataSummary viewState = mViewState;
        // viewState.leftUri
        android.net.Uri viewStateLeftUri = null;
        // viewState.leftId
        java.lang.String viewStateLeftId = null;
        // viewState.rightTitle
        java.lang.String viewStateRightTitle = null;
        // viewState.leftTitle
        java.lang.String viewStateLeftTitle = null;
        // viewState.leftSize
        java.lang.String viewStateLeftSize = null;
        // viewState.rightId
        java.lang.String viewStateRightId = null;
        // viewState.rightCount
        Integer viewStateRightCount = null;
        // viewState.rightSize
        java.lang.String viewStateRightSize = null;

        // Example: after setViewState, dirtyFlags is 0x1 and 0x1 & 0x3 = 1, so each getter runs
        // once. With a null summary every local keeps its default of false or null, and the three
        // non-null tests come out false.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewState != null) {
                    // read viewState.leftCount
                    viewStateLeftCount = viewState.getLeftCount();
                    // read viewState.leftUri
                    viewStateLeftUri = viewState.getLeftUri();
                    // read viewState.leftId
                    viewStateLeftId = viewState.getLeftId();
                    // read viewState.rightTitle
                    viewStateRightTitle = viewState.getRightTitle();
                    // read viewState.leftSize
                    viewStateLeftSize = viewState.getLeftSize();
                    // read viewState.rightId
                    viewStateRightId = viewState.getRightId();
                    // read viewState.rightSize
                    viewStateRightSize = viewState.getRightSize();
                    // read viewState.rightUri
                    viewStateRightUri = viewState.getRightUri();
                    // read viewState.leftTitle
                    viewStateLeftTitle = viewState.getLeftTitle();
                    // read viewState.hasRightUri()
                    viewStateHasRightUri = viewState.hasRightUri();
                    // read viewState.rightCount
                    viewStateRightCount = viewState.getRightCount();
                    // read viewState.hasThumbnail()
                    viewStateHasThumbnail = viewState.hasThumbnail();
                }


                // read viewState.leftUri != null
                viewStateLeftUriJavaLangObjectNull = (viewStateLeftUri) != (null);
                // read viewState.rightSize != null
                viewStateRightSizeJavaLangObjectNull = (viewStateRightSize) != (null);
                // read viewState.rightId != null
                viewStateRightIdJavaLangObjectNull = (viewStateRightId) != (null);
        }
        // Visibility rules: detailView shows when rightId is non-null, nameView when rightSize is
        // non-null, and slidingImage when leftUri is non-null. bottomCard follows hasRightUri and
        // topCard follows hasThumbnail.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setVisible(this.bottomCard, viewStateHasRightUri);
            ViewBindings.setScaleImageUri(this.compressedImage, viewStateRightUri);
            // rightCount and leftCount go to setOrientationSafe for the matching image. Both are
            // null when the summary is null.
            ViewBindings.setOrientationSafe(this.compressedImage, viewStateRightCount);
            // Text mapping: dateView shows leftSize, nameView rightSize, pathView rightTitle,
            // subtitleView leftId and titleView leftTitle.
            TextViewBindingAdapter.setText(this.dateView, viewStateLeftSize);
            ViewBindings.setVisible(this.detailView, viewStateRightIdJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.detailView, viewStateRightId);
            TextViewBindingAdapter.setText(this.nameView, viewStateRightSize);
            ViewBindings.setVisible(this.nameView, viewStateRightSizeJavaLangObjectNull);
            TextViewBindingAdapter.setText(this.pathView, viewStateRightTitle);
            ViewBindings.setVisible(this.slidingImage, viewStateLeftUriJavaLangObjectNull);
            ViewBindings.setScaleImageUri(this.slidingImage, viewStateLeftUri);
            ViewBindings.setOrientationSafe(this.slidingImage, viewStateLeftCount);
            TextViewBindingAdapter.setText(this.subtitleView, viewStateLeftId);
            TextViewBindingAdapter.setText(this.titleView, viewStateLeftTitle);
            ViewBindings.setVisible(this.topCard, viewStateHasThumbnail);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewState
        flag 1 (0x2L): null
    flag mapping end*/
}
