/*
 * Binds radio_item: one option row, from an app.gallery.item.RadioItem. The radio button follows
 * the item's selected flag and the subtitle its text and visible flag; the three observables are
 * local fields 0, 1 and 2 (bits 0x1, 0x2, 0x4). setItem sets 0x8, setItemClickListener 0x10 and
 * invalidateAll 0x20. A tap on the row goes to the listener with the current item.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.gallery.item.RadioItem;
import app.gallery.listener.RadioItemClickListener;
import app.generated.callback.ClickHandler;

/**
 * One callback, mCallback1 with id 1, serves the whole row, so onClick does not check sourceId.
 */
public class RadioItemBinding extends ViewDataBinding implements ClickHandler.Listener {
    public final RadioButton radioButton;
    public final TextView titleText;
    public final TextView subtitleText;
    protected RadioItem mItem;
    protected RadioItemClickListener mItemClickListener;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces it with 0x20. Every
     * read and write of it holds the lock on this binding.
     */
    private long mDirtyFlags = -1L;

    public RadioItemBinding(DataBindingComponent bindingComponent, View root) {
        // Four bound views are found from the root's tags. The nulls mean there are no included
        // layouts and no views found by id alone.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private RadioItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root, 1 radio button, 2 title, 3 subtitle.
        super(bindingComponent, root, 3);
        // super was given 3 observed fields: selected at index 0, subtitle text at 1 and subtitle
        // visible at 2. Each setTag(null) clears the tag used to find that view.
        this.radioButton = (RadioButton) bindings[1];
        this.radioButton.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 passes every mask in executeBindings (0x29, 0x2a, 0x2c, 0x28 and 0x20), so all
            // views rebind and the click listener is attached.
            mDirtyFlags = 0x20L;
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
        // Ids 2 and 3 are the item and listener variables, and any other id returns false. A value
        // of the wrong type fails the cast.
        if (2 == variableId) {
            setItem((RadioItem) variable);
        } else if (3 == variableId) {
            setItemClickListener((RadioItemClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(RadioItem item) {
        this.mItem = item;
        synchronized (this) {
            // Bit 0x8 is in every mask except 0x20, so a new item rebinds the radio button, title
            // and subtitle but does not reattach the click listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setItemClickListener(RadioItemClickListener itemClickListener) {
        // Read only when the row is tapped, so no view is rebound for it.
        this.mItemClickListener = itemClickListener;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Accepts only whole-value changes (fieldId 0) from indexes 0 to 2. The range check keeps
        // the shift within the three observable bits.
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized (this) {
            // Each index maps to a bit by shifting. For example, subtitle visible at index 2 sets
            // 1 << 2 = 0x4, which only the 0x2c mask catches, so only the subtitle's visibility is
            // set.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RadioItem item = this.mItem;
        ObservableBoolean itemSelected = null;
        ObservableField<String> itemSubtitle = null;
        ObservableBoolean itemSubtitleVisible = null;
        String itemTitle = null;
        // The item's four values are read on every pass, even when no mask below matches; only the
        // blocks whose bits are set use them.
        if (item != null) {
            itemTitle = item.getTitle();
            itemSelected = item.getSelectedObservable();
            itemSubtitle = item.getSubtitleText();
            itemSubtitleVisible = item.getSubtitleVisible();
        }
        // 0x29 is 0x1 | 0x8 | 0x20. Each later mask pairs one observable bit with the item and
        // invalidate bits in the same way.
        if ((dirtyFlags & 0x29L) != 0) {
            // Moves the observer to the new item's flag, or drops it when there is none. A missing
            // flag leaves the button unchecked.
            updateRegistration(0, itemSelected);
            CompoundButtonBindingAdapter.setChecked(this.radioButton, itemSelected != null && itemSelected.get());
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            updateRegistration(1, itemSubtitle);
            // A null item or observable sets the subtitle text to null.
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle != null ? itemSubtitle.get() : null);
        }
        if ((dirtyFlags & 0x2cL) != 0) {
            updateRegistration(2, itemSubtitleVisible);
            // The subtitle stays hidden unless the flag exists and is true, so a null item leaves
            // it GONE.
            this.subtitleText.setVisibility(itemSubtitleVisible != null && itemSubtitleVisible.get() ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The title is a plain value and is not observed, so it changes only when setItem or
            // invalidateAll runs.
            TextViewBindingAdapter.setText(this.titleText, itemTitle);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // The fields are read at tap time, so the listener gets the current item, which may be
        // null. With no listener set, the tap is ignored.
        RadioItem item = this.mItem;
        RadioItemClickListener listener = this.mItemClickListener;
        if (listener != null) {
            listener.onClick(item);
        }
    }
}
