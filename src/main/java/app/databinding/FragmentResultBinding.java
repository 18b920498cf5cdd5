/*
 * Binds a result screen's views to a ResultListViewModel. Each observable on the model owns one
 * bit in mDirtyFlags, and a change to it sets that bit and asks for a rebind. executeBindings
 * takes and clears the bits under the lock, re-reads only the model values whose bits (or the
 * model or full-invalidate bit) are set, and re-registers those observables so later changes come
 * back through onFieldChange. It then pushes the values into the title, frame, bottom bar, list
 * and included top bar. Clicks on the title reach onClick through mCallback1 and call
 * markCommitted on the current model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.pick.jobs.ResultListViewModel;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.BindingCollectionAdapters;
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass;
import app.logging.ViewBindings;
import app.generated.callback.ClickHandler;

public class FragmentResultBinding extends ResultBottomBarBinding implements ClickHandler.Listener {

    /**
     * Describes one included layout at slot 5 of a 10-slot bindings array, hung under the root at
     * slot 0; mapBindings uses it to build topBar as a nested binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(0, 
            new String[] {"top_bar"},
            new int[] {5},
            new int[] {2131558720});
        // Maps view ids to slots 6 to 9 of the bindings array, so views with no expression can
        // still be handed to the superclass constructor by slot number.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362646, 6);
        sViewsWithIds.put(2131362648, 7);
        sViewsWithIds.put(2131362647, 8);
        sViewsWithIds.put(2131362291, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * One listener shared by titleText. It is attached in executeBindings only when the
     * full-invalidate bit is set, and it forwards to onClick with source id 1.
     */
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks root once and fills a 10-element array with the views and the included
     * binding named by sIncludes and sViewsWithIds; the private constructor then casts each slot.
     */
    public FragmentResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable slots, matching cases 0 to 6 in onFieldChange.
        // Each cast must match the layout, or it fails here with ClassCastException.
        super(bindingComponent, root, 7
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.quarerex.view.ResultBottomBarView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (app.databinding.TopBarBinding) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find these bound views; only the root keeps a tag,
        // set by setRootTag.
        this.mboundView0.setTag(null);
        this.rightFrame.setTag(null);
        this.titleText.setTag(null);
        this.resultBottomBar.setTag(null);
        this.recyclerView.setTag(null);
        // Links topBar to this binding so its changes report back here, where onChangeTopBar marks
        // bit 0x1.
        setContainedBinding(this.topBar);
        setRootTag(root);
        // listeners
        mCallback1 = new ClickHandler(this, 1);
        // Called last so that every field, mCallback1 included, exists before the first rebind is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x100 is part of every mask tested in executeBindings, so one full invalidate
            // refreshes every view, and it is the only case that attaches the click listener.
            // Assigning instead of OR-ing drops older bits, which 0x100 covers anyway.
            mDirtyFlags = 0x100L;
        }
        // The included top bar keeps its own flags, so it has to be invalidated separately.
        topBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included bar counts too, because executeBindings runs it through
        // executeBindingsOn.
        if (topBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 7 is accepted. Any other id leaves state untouched and returns false,
        // so the caller knows the variable does not belong here.
        if (7 == variableId) {
            setViewModel((ResultListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(ResultListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x80 is in every model mask, so swapping the model re-reads all its observables
            // and moves the registrations to the new model's fields.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding is given the same owner, so it follows the same lifecycle as this
        // binding.
        topBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or to the contained top bar. Each
        // handler turns a change into one dirty bit and returns true so a rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeTopBar((app.databinding.TopBarBinding) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelCameraWarning((ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelSaveEnabled((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelSizeText((ObservableField) object, fieldId);
            case 5 :
                return onChangeViewModelSelectionTitle((ObservableField) object, fieldId);
            case 6 :
                return onChangeViewModelItems((ObservableList) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTopBar(app.databinding.TopBarBinding TopBar, int fieldId) {
        // Only fieldId 0 marks the bit; any other id returns false and leaves the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds only the rightFrame visibility update.
     */
    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the bottom bar's selected state.
     */
    private boolean onChangeViewModelCameraWarning(ObservableBoolean ViewModelCameraWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 feeds titleText visibility.
     */
    private boolean onChangeViewModelSaveEnabled(ObservableBoolean ViewModelSaveEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 feeds the top bar's text.
     */
    private boolean onChangeViewModelSizeText(ObservableField ViewModelSizeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 feeds titleText's text.
     */
    private boolean onChangeViewModelSelectionTitle(ObservableField ViewModelSelectionTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the list together with the preview, because both go through the same
     * adapter call.
     */
    private boolean onChangeViewModelItems(ObservableList ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, android.view.View callBackArg_0) {
        // Reads mViewModel once into a local, so the null check and the call use the same instance
        // even if setViewModel runs in between.
        ResultListViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // With no model set, a click does nothing.
            viewModel.markCommitted();
        }
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Changes that arrive while views are
        // being updated set fresh bits and cause another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSelectionTitleGet = null;
        ObservableField viewModelSizeText = null;
        ResultListViewModel viewModel = mViewModel;
        ObservableList viewModelItems = null;
        int viewModelSaveEnabledInt8Visible = 0;
        OnItemBindClass viewModelPreview = null;
        ObservableBoolean viewModelLoading = null;
        java.lang.String viewModelSizeTextGet = null;
        ObservableBoolean viewModelCameraWarning = null;
        ObservableField viewModelSelectionTitle = null;
        ObservableBoolean viewModelSaveEnabled = null;
        boolean viewModelCameraWarningGet = false;
        boolean viewModelSaveEnabledGet = false;
        boolean viewModelLoadingGet = false;

        // 0x1fe covers every bit except the top bar's 0x1. A change in the top bar alone skips all
        // model reads and only runs executeBindingsOn at the end.
        if ((dirtyFlags & 0x1feL) != 0) {


                // 0x1c0 is items 0x40, model 0x80 and full invalidate 0x100. The preview has no
                // observable of its own, so it is re-read only with the items or with a new model.
                if ((dirtyFlags & 0x1c0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.preview
                            viewModelPreview = viewModel.getPreview();
                            // read viewModel.items
                            viewModelItems = viewModel.getItems();
                        }
                        // Runs even when viewModel is null; registering null drops any listener
                        // left on a previous model's list.
                        updateRegistration(6, viewModelItems);
                }



                // Example: if only loading changed, dirtyFlags is 0x2. Then 0x2 & 0x182 is
                // non-zero, so this block runs, while 0x2 & 0x1c0 is 0, so the list is not
                // rebound.
                if ((dirtyFlags & 0x182L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                        updateRegistration(1, viewModelLoading);


                        // With no model or no loading field, the value stays false and rightFrame
                        // is bound with false.
                        if (viewModelLoading != null) {
                            // read viewModel.loading.get()
                            viewModelLoadingGet = viewModelLoading.get();
                        }
                }


                if ((dirtyFlags & 0x184L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.cameraWarning
                            viewModelCameraWarning = viewModel.getCameraWarning();
                        }
                        updateRegistration(2, viewModelCameraWarning);


                        if (viewModelCameraWarning != null) {
                            // read viewModel.cameraWarning.get()
                            viewModelCameraWarningGet = viewModelCameraWarning.get();
                        }
                }


                // saveEnabled drives title visibility: true gives 0 (View.VISIBLE), while false or
                // a missing model gives View.GONE.
                if ((dirtyFlags & 0x188L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.saveEnabled
                            viewModelSaveEnabled = viewModel.getSaveEnabled();
                        }
                        updateRegistration(3, viewModelSaveEnabled);


                        if (viewModelSaveEnabled != null) {
                            // read viewModel.saveEnabled.get()
                            viewModelSaveEnabledGet = viewModelSaveEnabled.get();
                        }
                    if((dirtyFlags & 0x188L) != 0) {
                        if(viewModelSaveEnabledGet) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                        // read viewModel.saveEnabled.get() ? View.VISIBLE : View.GONE
                        viewModelSaveEnabledInt8Visible = ((viewModelSaveEnabledGet) ? (0) : (android.view.View.GONE));
                }


                if ((dirtyFlags & 0x190L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.sizeText
                            viewModelSizeText = viewModel.getSizeText();
                        }
                        updateRegistration(4, viewModelSizeText);


                        // A null sizeText leaves null as the top bar's text.
                        if (viewModelSizeText != null) {
                            // read viewModel.sizeText.get()
                            viewModelSizeTextGet = (java.lang.String) viewModelSizeText.get();
                        }
                }


                if ((dirtyFlags & 0x1a0L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.selectionTitle
                            viewModelSelectionTitle = viewModel.getSelectionTitle();
                        }
                        updateRegistration(5, viewModelSelectionTitle);


                        // A null selectionTitle sets null as titleText's text.
                        if (viewModelSelectionTitle != null) {
                            // read viewModel.selectionTitle.get()
                            viewModelSelectionTitleGet = (java.lang.String) viewModelSelectionTitle.get();
                        }
                }
        }
        // View updates use the same masks as the reads that produced their values, so a view is
        // touched only when its input may have changed.
        if ((dirtyFlags & 0x182L) != 0) {

            ViewBindings.setVisible(this.rightFrame, viewModelLoadingGet);
        }
        // The listener reads mViewModel at click time, so it does not need to be re-attached when
        // the model changes.
        if ((dirtyFlags & 0x100L) != 0) {

            this.titleText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.titleText.setVisibility(viewModelSaveEnabledInt8Visible);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.titleText.setText(viewModelSelectionTitleGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            ViewBindings.setBottomBarSelected(this.resultBottomBar, viewModelCameraWarningGet);
        }
        // The preview, converted by toImageSources, is passed together with the current item list;
        // the four trailing arguments are always null here.
        if ((dirtyFlags & 0x1c0L) != 0) {

            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, BindingCollectionAdapters.toItemBinding(viewModelPreview), viewModelItems, null, null, null, null);
        }
        if ((dirtyFlags & 0x190L) != 0) {

            // sizeText goes to the included top bar, not to a view of this layout.
            this.topBar.setText(viewModelSizeTextGet);
        }
        // Runs the included bar's own pending bindings after this pass has set its text.
        executeBindingsOn(topBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): topBar
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel.cameraWarning
        flag 3 (0x8L): viewModel.saveEnabled
        flag 4 (0x10L): viewModel.sizeText
        flag 5 (0x20L): viewModel.selectionTitle
        flag 6 (0x40L): viewModel.items
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
        flag 9 (0x200L): viewModel.saveEnabled.get() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): viewModel.saveEnabled.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
