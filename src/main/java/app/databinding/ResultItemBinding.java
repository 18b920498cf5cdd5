/*
 * Binds a square photo tile from a ResultItem and forwards taps on the tile to a
 * PhotoItemListener. setItem sets bit 1, setListener bit 2, and invalidateAll bit 4.
 * executeBindings copies the item's resolution, size text, image Uri and details visibility into
 * the views, and attaches one click callback. That callback, through onClick, reads the current
 * item and listener at tap time.
 */
package app.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.generated.callback.ClickHandler;
import app.pick.jobs.PhotoItemListener;
import app.result.ResultItem;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.logging.ViewBindings;

import com.quarerex.view.PhotoView;
import com.quarerex.view.SquareConstraintLayout;

public class ResultItemBinding extends AbstractPhotoItemBinding implements ClickHandler.Listener {
    /**
     * An OnClickListener built with this binding and source id 1. The tile's clicks go through it
     * to onClick below.
     */
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags;
    private final SquareConstraintLayout mboundView0;

    public ResultItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, (IncludedLayouts) null, (SparseIntArray) null));
    }

    private ResultItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 root tile, 1 photo, 2 container, 3 subtitle, 4 title. No observables are used,
        // so the field count is 0.
        super(bindingComponent, root, 0, (View) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (PhotoView) bindings[1]);
        this.mDirtyFlags = -1L;
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.photo.setTag(null);
        SquareConstraintLayout squareConstraintLayout = (SquareConstraintLayout) bindings[0];
        this.mboundView0 = squareConstraintLayout;
        squareConstraintLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, because the first binding pass attaches it to the tile.
        this.mCallback1 = new ClickHandler(this, 1);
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
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (2 == variableId) {
            setItem((ResultItem) variable);
        } else if (3 == variableId) {
            setListener((PhotoItemListener) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setItem(ResultItem variable) {
        this.mItem = variable;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setListener(PhotoItemListener variable) {
        this.mListener = variable;
        synchronized (this) {
            // Bit 2 is in no mask in executeBindings. The listener is only read inside onClick, so
            // a new one takes effect at the next tap without rebinding.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        String photoSize;
        String title;
        long dirtyFlags;
        Uri uri;
        int idZero2;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ResultItem item = this.mItem;
        // Mask 5 is bit 1 (new item) plus bit 4 (full invalidation).
        long j = dirtyFlags & 5;
        // A null item gives visibility 0 (View.VISIBLE), null texts and a null Uri, and these are
        // still written to the views.
        if (j != 0 && item != null) {
            title = item.getResolution();
            idZero2 = item.getDetailsVisibility();
            uri = item.getImageUri();
            photoSize = item.getSizeDisplay();
        } else {
            title = null;
            idZero2 = 0;
            photoSize = null;
            uri = null;
        }
        if (j != 0) {
            // The one value from detailsVisibility() drives the container, title and subtitle; the
            // photo's visibility is not touched.
            this.container.setVisibility(idZero2);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setVisibility(idZero2);
            TextViewBindingAdapter.setText(this.subtitleText, photoSize);
            this.subtitleText.setVisibility(idZero2);
            ViewBindings.setPhotoUri(this.photo, uri);
        }
        // The click callback is attached only on a full invalidation, which the constructor
        // triggers once.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
    }

    @Override // callback.OnClickListener.Listener
    public final void onClick(int sourceId, View callbackArg_0) {
        ResultItem item = this.mItem;
        PhotoItemListener listener = this.mListener;
        // Taps before a listener is set are ignored. The item passed on is null if none was set.
        if (listener != null) {
            listener.onItemClick(item);
        }
    }
}
