/*
 * Binds one album row to a PhotoItem and a PhotoItemListener. Setting the item or listener sets a
 * dirty bit and requests a rebind. executeBindings reads the item's title, subtitle, uri and
 * observable selected flag and pushes them into the views. It also registers that flag so later
 * toggles mark the row dirty through onFieldChange. Clicks on the row and on the secondary area
 * reach onClick with ids 1 and 2, which forward the current item to the listener.
 */
package app.databinding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.filelist.item.AlbumItem;
import app.filelist.PhotoItemListener;
import app.generated.callback.ClickHandler;
import app.logging.ViewBindings;
import com.quarerex.view.PhotoView;

public class AlbumItemBinding extends PhotoItemBindingBase implements ClickHandler.Listener  {

    private static final ViewDataBinding.IncludedLayouts NO_INCLUDE_BINDING = null;
    private static final SparseIntArray viewIdToIndex;
    static {
        // Two ids are mapped straight to slots 6 and 7, the thumbnail and the divider; the other
        // slots come from mapping the root.
        viewIdToIndex = new SparseIntArray();
        viewIdToIndex.put(2131361920, 6);
        viewIdToIndex.put(2131362299, 7);
    }

    private final ConstraintLayout sectionLayout;

    private final View.OnClickListener rowClickListener;
    private final View.OnClickListener secondaryClickListener;

    /**
     * Bits: 0x1 means the selected observable changed, 0x2 the item was set, 0x4 the listener was
     * set, and 0x8 a full invalidate.
     */
    private long dirtyFlags = -1L;


    public AlbumItemBinding(DataBindingComponent bindingCfor, View root) {
        // Eight slots, 0 to 7; slot 0 is the root section layout.
        this(bindingCfor, root, ViewDataBinding.mapBindings(bindingCfor, root, 8, NO_INCLUDE_BINDING, viewIdToIndex));

    }
    private AlbumItemBinding(DataBindingComponent bindingCfor, View root, Object[] bindings) {
        // The count of 1 is the one observed slot, later used for the item's selected flag.
        super(bindingCfor, root, 1
            , (CheckBox) bindings[2]
            , (View) bindings[1]
            , (TextView) bindings[5]
            , (ImageView) bindings[6]
            , (PhotoView) bindings[3]
            , (TextView) bindings[4]
            , (View) bindings[7]
            );
        this.selectionCheckBox.setTag(null);
        this.clickArea.setTag(null);
        this.titleText.setTag(null);
        this.photoView.setTag(null);
        this.subtitleText.setTag(null);
        this.sectionLayout = (ConstraintLayout) bindings[0];
        // The root gets the tag "section" instead of being cleared like the other mapped views.
        this.sectionLayout.setTag("section");
        setRootTag(root);
        // Listeners
        rowClickListener = new ClickHandler(this, 1);
        secondaryClickListener = new ClickHandler(this, 2);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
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
        // Variable id 2 is the item and 3 is the listener; other ids return false.
        if (2 == variableId) {
            setItem((AlbumItem) variable);
        }
        else if (3 == variableId) {
            setListener((PhotoItemListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(AlbumItem Item) {
        this.item = Item;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setListener(PhotoItemListener Listener) {
        // Changing the listener binds no view, because onClick reads the listener field at click
        // time; bit 0x4 matches none of the masks in executeBindings.
        this.listener = Listener;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelected(((ObservableBoolean) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the selection dirty; any other id reports no change.
     */
    private boolean onChangeSelected(ObservableBoolean Selected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String itemSubtitle = null;
        boolean itemSelectedGet = false;
        String itemTitle = null;
        AlbumItem item = this.item;
        ObservableBoolean itemSelected = null;
        Uri itemUri = null;

        // 0xb is the selection, item or invalidate bit, so a selection toggle re-enters here
        // without the text update.
        if ((dirtyFlags & 0xbL) != 0) {

            // 0xa is the item or invalidate bit. Example: a selection toggle leaves flags at 0x1;
            // 0x1 & 0xa is 0, so the title, subtitle and uri are not reread.
            if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.uri
                    itemUri = item.getUri();
                }
            }

                if (item != null) {
                    // read item.selected
                    itemSelected = item.getSelected();
                }
                // Registers the selected observable, which may be null, as local field 0.
                // Replacing the item moves the registration to the new flag, so toggles come back
                // as onChangeSelected.
                updateRegistration(0, itemSelected);


            // If the item or its flag is null, the checkbox is bound as unselected.
            if (itemSelected != null) {
                itemSelectedGet = itemSelected.get();
            }
        }
        // Bit 0x8 is set only by invalidateAll, so the two click listeners are attached once and
        // not on every item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.clickArea.setOnClickListener(this.secondaryClickListener);
            this.sectionLayout.setOnClickListener(this.rowClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.selectionCheckBox, itemSelectedGet);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemTitle);
            ViewBindings.setPhotoUri(this.photoView, itemUri);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
        }
    }

    @Override
    public final void onClick(int id, View callbackArg_0) {
        switch (id) {
            case 2: {
                // The item is read at click time and may be null; it is passed on as is.
                AlbumItem item = this.item;
                PhotoItemListener listener = this.listener;
                // With no listener set, the click is dropped.
                if (listener != null) {
                    listener.onAlbumSelect(item);
                }
                break;
            }
            case 1: {
                AlbumItem item = this.item;
                PhotoItemListener listener = this.listener;
                if (listener != null) {
                    listener.onAlbumOpen(item);
                }
                break;
            }
        }
    }
}
