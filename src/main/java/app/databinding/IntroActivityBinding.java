/*
 * Binds a ViewPager screen to a TipsListViewModel, keeping a pager and a title text in step with
 * the model. Changes are tracked as bits in mDirtyFlags: 0x1 for the items observable, 0x2 for the
 * header text observable, 0x4 for a new view model and 0x8 for a full invalidation. onFieldChange
 * and setViewModel only set bits and request a rebind. executeBindings later takes and clears the
 * bits and refreshes only the views whose mask matches.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public class IntroActivityBinding extends ViewPagerIndicatorBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the two views found by id alone in slots 3 and 4 of the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.quarerex.R.id.includeLayout, 3);
        sViewsWithIds.put(com.quarerex.R.id.indicator, 4);
    }
    // views
    private final ConstraintLayout mRoot;
    /**
     * Starts with every bit set so hasPendingBindings reports true during construction; the
     * constructor's invalidateAll then narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    // OBSERVABLE FIELDS
    private static final int INDEX_viewModel_items = 0;
    private static final int INDEX_viewModel_headerText = 1;
    public IntroActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
       this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private IntroActivityBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observable indexes registered in
        // executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.quarerex.view.IndicatorView) bindings[4]
            , (androidx.viewpager.widget.ViewPager) bindings[1]
            );
        this.titleText.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.pager.setTag(null);
        setRootTag(root);
        // Queues the first full bind; without it the views stay unbound until a model or field
        // change arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        switch (localFieldId) {
            case INDEX_viewModel_items :
                // Dispatches by the index an observable was registered under in executeBindings; a
                // true return makes the base class request a rebind.
                return onChangeViewModelItems((androidx.databinding.ObservableList) object, fieldId);
            case INDEX_viewModel_headerText :
                return onChangeViewModelHeaderText((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList ViewModelItems, int fieldId) {
        // Only notifications with field id 0 mark the items bit; other ids return false and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeaderText(androidx.databinding.ObservableInt ViewModelHeaderText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((app.tips.TipsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(app.tips.TipsListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies inside both the 0xd and 0xe masks, so a new model refreshes both the
            // pager and the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Copies and clears the flags under the lock, so a change that arrives while the views
            // are updated sets a fresh bit and triggers another pass instead of being lost.
            mDirtyFlags = 0;
        }
        me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass viewModelItemsGetItemBinding = null;
        androidx.databinding.ObservableList viewModelItems = null;
        int viewModelHeaderTextJavaLangObjectNull = 0;
        me.tatarka.bindingcollectionadapter2.BindingViewPagerAdapter.PageTitles viewModelItemsGetItemBinder = null;
        androidx.databinding.ObservableInt viewModelHeaderText = null;
        app.tips.TipsListViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers items changes, a new model and invalidation. Example: a header text
            // change alone leaves flags at 0x2; 0x2 & 0xd is 0, so the pager is left alone, while
            // 0x2 & 0xe is 0x2 and the title is rebound.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.items
                        viewModelItems = viewModel.getItems();
                        // read viewModel.itemBinding
                        viewModelItemsGetItemBinding = viewModel.getItemBinding();
                        // read viewModel.itemBinder
                        viewModelItemsGetItemBinder = viewModel.getItemBinder();
                    }
                    // Registers the items under index 0 so their changes reach
                    // onChangeViewModelItems; with no model, null is passed, which drops any
                    // earlier registration.
                    updateRegistration(0, viewModelItems);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerText
                        viewModelHeaderText = viewModel.getHeaderText();
                    }
                    updateRegistration(1, viewModelHeaderText);


                    if (viewModelHeaderText != null) {
                        // read viewModel.headerText.h()
                        viewModelHeaderTextJavaLangObjectNull = viewModelHeaderText.get();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.titleText.setText(viewModelHeaderTextJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.setAdapter(this.pager, me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters.toItemBinding(viewModelItemsGetItemBinding), viewModelItems, null, viewModelItemsGetItemBinder);
        }
    }
}
