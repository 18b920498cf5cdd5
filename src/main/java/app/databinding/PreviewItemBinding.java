/*
 * Binds preview_item: one image of the preview list, from a preview.PreviewItem. The tile shows
 * the photo and its size; an overlay covers it while the item is not enabled (enabledState,
 * observed as local field 0, bit 0x1). Variables: item (2, bit 0x2), the tap listener given as
 * extra 4 (bit 0x4) and the "preview more" listener given as extra 3 (bit 0x8); invalidateAll sets
 * 0x10. A tap on the tile goes to the first listener, a tap on the overlay to the second.
 */
package app.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.generated.callback.ClickHandler;
import app.logging.ViewBindings;
import app.preview2.ItemClickListener;
import com.quarerex.view.PhotoView;
import preview.PreviewItem;

/**
 * Two callbacks target this binding: mCallback1 (id 1) on the root and mCallback2 (id 2) on the
 * overlay. onClick tells them apart by sourceId.
 */
public class PreviewItemBinding extends ViewDataBinding implements ClickHandler.Listener {
    public final PhotoView photoView;
    public final TextView sizeText;
    public final View disabledOverlay;
    protected PreviewItem mItem;
    protected ItemClickListener mClickListener;
    protected ItemClickListener mMoreListener;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x10. Every
     * read and write of it holds the lock on this binding.
     */
    private long mDirtyFlags = -1L;

    public PreviewItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four bound views are found from the root's tags. The nulls mean there are no included
        // layouts and no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private PreviewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root, 1 photo, 2 size text, 3 overlay.
        super(bindingComponent, root, 1);
        // super was given 1 observed field, the enabled state at index 0. Each setTag(null) clears
        // the tag that mapBindings used to find that view.
        this.photoView = (PhotoView) bindings[1];
        this.photoView.setTag(null);
        this.sizeText = (TextView) bindings[2];
        this.sizeText.setTag(null);
        this.disabledOverlay = (View) bindings[3];
        this.disabledOverlay.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Runs after both callbacks exist, so the first binding pass attaches real listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 passes masks 0x13, 0x12 and 0x10 alike, so a full pass rebinds every view even
            // though earlier bits are overwritten.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 4 goes to setItems, which stores mClickListener, and id 3 goes to
        // setItemClickListener, which stores mMoreListener. Any other id returns false.
        if (2 == variableId) {
            setItem((PreviewItem) variable);
        } else if (4 == variableId) {
            setItems((ItemClickListener) variable);
        } else if (3 == variableId) {
            setItemClickListener((ItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(PreviewItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setItems(ItemClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // Bit 0x4 lies outside every mask in executeBindings, so the pass this requests only
            // leaves the listener stored for onClick to read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setItemClickListener(ItemClickListener moreListener) {
        this.mMoreListener = moreListener;
        synchronized (this) {
            // Bit 0x8 also matches no mask, so no view changes; onClick reads mMoreListener at tap
            // time.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-value change (fieldId 0) of the enabled state at index 0 sets bit 0x1. Any
        // other change returns false and causes no rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking the snapshot and resetting together under the lock keeps any bit set during
            // binding for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PreviewItem item = this.mItem;
        ObservableBoolean itemEnabled = null;
        boolean itemEnabledGet = false;
        String itemSizeText = null;
        Uri itemUri = null;
        // 0x13 is 0x1 | 0x2 | 0x10. When only enabledState changes, the flags are 0x1, so just the
        // overlay's visibility is set and the photo is not reloaded.
        if ((dirtyFlags & 0x13L) != 0) {
            // With a null item the uri and text stay null, so the later 0x12 block clears the
            // photo and the size text.
            if ((dirtyFlags & 0x12L) != 0 && item != null) {
                // read item.sizeText and item.imageSource.uri
                itemSizeText = item.getSizeText();
                itemUri = item.getImageSource().getUri();
            }
            if (item != null) {
                // read item.enabledState
                itemEnabled = item.getEnabledState();
            }
            // Moves the observer to the new item's state, or drops it when there is none, so a
            // former item's state no longer rebinds this tile.
            updateRegistration(0, itemEnabled);
            if (itemEnabled != null) {
                itemEnabledGet = itemEnabled.get();
            }
            // Enabled true hides the overlay; false, a missing state or a null item shows it. For
            // example, enabledState set to false makes the overlay VISIBLE on the next pass.
            this.disabledOverlay.setVisibility(itemEnabledGet ? View.GONE : View.VISIBLE);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            ViewBindings.setPhotoUri(this.photoView, itemUri);
            TextViewBindingAdapter.setText(this.sizeText, itemSizeText);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The callbacks never change, so setting them only on full invalidation is enough.
            // While the overlay is GONE it receives no taps, so the more listener hears only taps
            // on items that are not enabled.
            this.mboundView0.setOnClickListener(mCallback1);
            this.disabledOverlay.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        PreviewItem item = this.mItem;
        // sourceId 1 picks the tap listener, and any other id, such as mCallback2's 2, picks the
        // more listener. Both are read at tap time and get the current item, which may be null.
        ItemClickListener listener = sourceId == 1 ? this.mClickListener : this.mMoreListener;
        if (listener != null) {
            listener.onClick(item);
        }
    }
}
