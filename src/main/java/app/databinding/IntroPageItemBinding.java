/*
 * Binds an intro page to an InfoItem. setInfoItem marks the binding dirty and requests a rebind.
 * executeBindings reads the item's title, subtitle and value string resources, its icon resource
 * and its image scale type. It then applies all of them together to the text views and the icon.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.tips.model.TipItem;
import app.logging.ViewBindings;

public class IntroPageItemBinding extends InfoBindingBase  {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_BINDING = null;

    private static final SparseIntArray viewIdToIndex;
    static {
        viewIdToIndex = new SparseIntArray();
        // One id maps the guideline to slot 5; it has no data and is not tag-cleared below.
        viewIdToIndex.put(2131362205, 5);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Bit 0x1 means the item was set and 0x2 means a full invalidate; the initial -1 covers both.
     */
    private long dirtyFlags = -1L;


    public IntroPageItemBinding(DataBindingComponent bindingCfor, View root) {
        // Six slots: the root at 0, the icon at 1, the value at 2, the title at 3, the subtitle at
        // 4 and the guideline at 5.
        this(bindingCfor, root, ViewDataBinding.mapBindings(bindingCfor, root, 6, NO_INCLUDE_BINDING, viewIdToIndex));

    }
    private IntroPageItemBinding(DataBindingComponent bindingCfor, View root, Object[] bindings) {
        // The count of 0 reflects that no observable is ever registered; onFieldChange always
        // returns false.
        super(bindingCfor, root, 0
            , (Guideline) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.iconImage.setTag(null);
        this.valueText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        // Variable id 2 is the info item; any other id returns false.
        if (2 == variableId) {
            setInfoItem((TipItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfoItem(TipItem infoItem) {
        this.infoItem = infoItem;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock before the item is read.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageView.ScaleType infoItemGetScaleType = null;
        int infoItemGetValueRes = 0;
        int infoItemGetIconRes = 0;
        int infoItemGetSubtitleRes = 0;
        int infoItemGetTitleRes = 0;
        TipItem infoItem = this.infoItem;

        // Mask 0x3 matches either bit, so setting an item and invalidating both refresh every
        // view.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the resource ids stay 0 and the scale type stays null, and
                // those values are what get applied below.
                if (infoItem != null) {
                    // read infoItem.scaleType
                    infoItemGetScaleType = infoItem.getScaleType();
                    // read infoItem.valueRes
                    infoItemGetValueRes = infoItem.getValueRes();
                    // read infoItem.iconRes
                    infoItemGetIconRes = infoItem.getIconRes();
                    // read infoItem.subtitleRes
                    infoItemGetSubtitleRes = infoItem.getSubtitleRes();
                    // read infoItem.titleRes
                    infoItemGetTitleRes = infoItem.getTitleRes();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.titleText.setText(infoItemGetTitleRes);
            this.subtitleText.setText(infoItemGetSubtitleRes);
            // The scale type is applied before the image resource.
            ViewBindings.setImageScaleType(this.iconImage, infoItemGetScaleType);
            ViewBindings.setImageResourceSafe(this.iconImage, infoItemGetIconRes);
            this.valueText.setText(infoItemGetValueRes);
        }
    }
}
