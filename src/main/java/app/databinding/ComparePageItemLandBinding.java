/*
 * Binds a landscape compare layout to a single CompareDataSummary. Left-side data drives the
 * sliding image and the upper texts; right-side data drives the compressed image, the bottom card
 * and its texts. setViewState keeps the summary, marks bit 0x1 and asks for a rebind.
 * executeBindings takes the bits under the lock, reads each getter once and updates every view.
 * Because 0x3 is the only mask checked, any pending bit rebinds all views together. There are no
 * listeners and no observed fields.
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

public class ComparePageItemLandBinding extends app.databinding.AbstractCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views without expressions sit at slots 11 and 12. These are handed to the base class as
        // sizeView and countView, which executeBindings never sets.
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

    public ComparePageItemLandBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 13 slots: the root in slot 0, bound views in slots 1 to 10, and the
        // ID-table views in slots 11 and 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ComparePageItemLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows AbstractCardBinding's constructor. Slot 6 becomes bottomCard, 2
        // topCard, 7 dateView, 8 pathView, 3 subtitleView, 4 titleView, 10 nameView and 1
        // detailView.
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
        // Each bound view has its layout tag reset to null after mapping.
        this.bottomCard.setTag(null);
        // The scale image views are private here. Slot 5 receives the right URI and slot 9 the
        // left URI.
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
        // Leaves bit 0x2 pending. It passes the 0x3 check, so the first pass binds a null summary
        // unless setViewState came first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of ORing is enough, since any bit in 0x3 refreshes all views.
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
        // Only id 5, viewState, is accepted. Other ids return false, and a value of the wrong type
        // fails the cast with ClassCastException.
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
            // 0x1 lies within the 0x3 mask, so the next pass rebinds every view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one locked step means a setter called during binding triggers
            // a further pass.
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

        // Example: with dirtyFlags 0x1, 0x1 & 0x3 is 1, so each getter is called once. A null
        // summary leaves all locals at false or null, and the three non-null checks give false.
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
        // Shown-or-hidden rules: detailView needs a non-null rightId, nameView a non-null
        // rightSize, and slidingImage a non-null leftUri. bottomCard uses hasRightUri and topCard
        // uses hasThumbnail.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setVisible(this.bottomCard, viewStateHasRightUri);
            ViewBindings.setScaleImageUri(this.compressedImage, viewStateRightUri);
            // Each image's count goes to setOrientationSafe, and is null when there is no summary.
            ViewBindings.setOrientationSafe(this.compressedImage, viewStateRightCount);
            // Text mapping: dateView gets leftSize, nameView rightSize, pathView rightTitle,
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
