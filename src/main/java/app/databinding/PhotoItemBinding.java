/*
 * Binds photo_item: one photo tile of a file list tab, from an app.gallery.item.PhotoItem. The
 * tile shows the photo, its size and a check box that follows the item's checked flag (observed as
 * local field 0, bit 0x1). setItem sets 0x2, setListener 0x4 and invalidateAll 0x8. A tap on the
 * tile goes to the PhotoInfo listener with the current item.
 */
package app.databinding;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.gallery.item.PhotoInfo;
import app.gallery.item.PhotoItem;
import app.generated.callback.ClickHandler;
import app.logging.ViewBindings;
import com.quarerex.view.PhotoView;

/**
 * mCallback1 is a ClickHandler built from this binding with id 1. It is the only callback here, so
 * onClick does not need to check sourceId.
 */
public class PhotoItemBinding extends ViewDataBinding implements ClickHandler.Listener {
    public final PhotoView photoView;
    public final CheckBox checkBox;
    public final TextView sizeText;
    protected PhotoItem mItem;
    protected PhotoInfo mListener;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x8.
     * The setters and onFieldChange OR bits in, and executeBindings reads and clears them, always
     * under the lock on this binding.
     */
    private long mDirtyFlags = -1L;

    public PhotoItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four bound views are found from the root's tags and placed in the array the private
        // constructor reads. The nulls mean there are no included layouts and no views found by id
        // alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private PhotoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root, 1 photo, 2 check box, 3 size text.
        super(bindingComponent, root, 1);
        // The 1 passed to super is the number of observed fields: only the checked flag, at index
        // 0, is watched. Each setTag(null) clears the tag that mapBindings used to find that view.
        this.photoView = (PhotoView) bindings[1];
        this.photoView.setTag(null);
        this.checkBox = (CheckBox) bindings[2];
        this.checkBox.setTag(null);
        this.sizeText = (TextView) bindings[3];
        this.sizeText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from the view again.
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        // Runs last, after mCallback1 exists, so the first binding pass attaches a real click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, but 0x8 passes all three masks in executeBindings
            // (0xb, 0xa and 0x8), so the next pass rebinds every view anyway.
            mDirtyFlags = 0x8L;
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
        // Ids 2 and 3 are the item and listener variables. Any other id returns false so the
        // caller knows this layout has no such variable. A value of the wrong type fails the cast
        // with ClassCastException.
        if (2 == variableId) {
            setItem((PhotoItem) variable);
        } else if (3 == variableId) {
            setListener((PhotoInfo) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(PhotoItem item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 0x2 falls inside masks 0xb and 0xa, so the next pass rereads the size text, the
            // photo uri and the checked observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setListener(PhotoInfo listener) {
        // Read only when the tile is tapped, so no view is rebound for it.
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // fieldId 0 is the whole-value change an ObservableBoolean reports from set. Any other
        // source returns false and causes no rebind.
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
            // Taking the snapshot and resetting happen together under the lock, so a bit set while
            // views are being bound is kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhotoItem item = this.mItem;
        ObservableBoolean itemChecked = null;
        boolean itemCheckedGet = false;
        String itemSizeText = null;
        Uri itemUri = null;
        // 0xb is 0x1 | 0x2 | 0x8. If only the checked flag changed, the flags are 0x1: this block
        // updates the check box, but the 0xa test fails, so the photo and size text are left
        // untouched.
        if ((dirtyFlags & 0xbL) != 0) {
            // With a null item the text and uri stay null, so the later 0xa block clears both
            // views.
            if ((dirtyFlags & 0xaL) != 0 && item != null) {
                // read item.sizeText and item.imageSource.uri
                itemSizeText = item.getSizeText();
                itemUri = item.getImageSource().getUri();
            }
            if (item != null) {
                // read item.checkedObservable
                itemChecked = item.getCheckedObservable();
            }
            // Moves the observer to the new item's flag, or drops it when there is none. After
            // that, toggling a former item's flag no longer rebinds this tile.
            updateRegistration(0, itemChecked);
            if (itemChecked != null) {
                // With no item or no observable, the box is left unchecked.
                itemCheckedGet = itemChecked.get();
            }
            CompoundButtonBindingAdapter.setChecked(this.checkBox, itemCheckedGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            ViewBindings.setPhotoUri(this.photoView, itemUri);
            TextViewBindingAdapter.setText(this.sizeText, itemSizeText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The callback never changes, so attaching it only on full invalidation is enough.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The fields are read at tap time, so a tap after setItem passes the new item even before
        // the views rebind. A null item is passed on as it is.
        PhotoItem item = this.mItem;
        PhotoInfo listener = this.mListener;
        // With no listener set, the tap is ignored.
        if (listener != null) {
            listener.onTap(item);
        }
    }
}
