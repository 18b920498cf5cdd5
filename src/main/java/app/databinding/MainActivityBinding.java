/*
 * Binds the drawer layout to a CompressViewModel, showing the model's version in a text view and
 * carrying the included app bar binding along. mDirtyFlags uses 0x1 for app bar changes, 0x2 for a
 * new model and 0x4 for a full invalidation. executeBindings rebinds the text only when the 0x6
 * mask matches, then always runs the app bar's bindings. For the same reason, invalidation,
 * pending checks and the lifecycle owner are forwarded to appBar.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public class MainActivityBinding extends DrawerNavBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root at slot 0 includes app_bar_main, bound into slot 2, which the constructor hands
        // to the base class as appBar.
        sIncludes.setIncludes(0
            , new String[] {"app_bar_main"}
            , new int[] {2}
            , new int[] {com.quarerex.R.layout.app_bar_main});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.quarerex.R.id.nav_view, 3);
    }
    // views
    private final TextView titleText;
    private long mDirtyFlags = -1L;
    public MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
       this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (app.databinding.ToolbarContainerBindingBase) bindings[2]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.navigation.NavigationView) bindings[3]
            );
        setContainedBinding(this.appBar);
        this.drawerLayout.setTag(null);
        // Slot 1 holds the tagged version text view.
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the child too; without it, a full invalidation would rerun only this
        // binding's own text view.
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((app.databinding.ToolbarContainerBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(app.databinding.ToolbarContainerBindingBase AppBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        appBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((app.intent.CompressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.intent.CompressViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelVersion = null;
        app.intent.CompressViewModel viewModel = this.viewModel;

        // 0x6 covers a new model and a full invalidation. Example: an app bar change alone leaves
        // flags at 0x1; 0x1 & 0x6 is 0, so the version is not reread and only the app bar's
        // bindings run.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.version
                    viewModelVersion = viewModel.getVersion();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // With no model, the version stays null and null is what reaches this call.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelVersion);
        }
        // Runs on every pass, whatever bits were set, so app bar changes are applied here.
        ViewDataBinding.executeBindingsOn(this.appBar);
    }
}
