/*
 * Binds file_list_album_page: the album tab, the mixed list of an ExpandableTabItem (header, sections, photos, albums). setItems (variable 4) sets bit 0x2 and
 * invalidateAll bit 0x4; a change of the observed item list sets 0x1. executeBindings registers
 * the model's list as local field 0 and hands the list and the model's item binding to the
 * RecyclerView through BindingRecyclerViewAdapters.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.filelist.item.ExpandableTabItem;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;

public class FileListAlbumPageBinding extends ViewDataBinding {
    public final RecyclerView list;
    protected ExpandableTabItem mItems;
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public FileListAlbumPageBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private FileListAlbumPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots: 0 the root, 1 the tagged list. One observed field: the model's item list.
        super(bindingComponent, root, 1);
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        if (4 == variableId) {
            setItems((ExpandableTabItem) variable);
            return true;
        }
        return false;
    }

    public void setItems(ExpandableTabItem items) {
        this.mItems = items;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ExpandableTabItem items = this.mItems;
        ObservableList itemsItems = null;
        OnItemBindClass itemsItemBinding = null;
        if ((dirtyFlags & 0x7L) != 0) {
            if (items != null) {
                // read items.items and items.itemBinding
                itemsItems = items.getItems();
                itemsItemBinding = items.getItemBinding();
            }
            updateRegistration(0, itemsItems);
            BindingRecyclerViewAdapters.setAdapter(this.list, BindingCollectionAdapters.toItemBinding(itemsItemBinding), itemsItems, null, null, null, null);
        }
    }
}
