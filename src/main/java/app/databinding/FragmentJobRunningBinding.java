/*
 * Binds a job progress panel to a JobProgressViewModel: the progress value drives the progress
 * bar, percentText the title text and statusText the message text. Each of the three observables
 * is watched through its own local field (0, 1, 2) and sets its own dirty bit, while setViewModel
 * sets 0x8 and invalidateAll 0x10. executeBindings snapshots the bits, re-reads and re-registers
 * only the observables whose mask matches, and then writes only the views those masks cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.jobs.JobProgressViewModel;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quarerex.R;

public class FragmentJobRunningBinding extends ProgressPanelBaseBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    private static final SparseIntArray VIEWS_WITH_IDS;
    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = new SparseIntArray();
        // These views are found by id rather than by tag; the cancel button lands in slot 5 and
        // becomes actionButton.
        VIEWS_WITH_IDS.put(R.id.progress_layout_guideline, 4);
        VIEWS_WITH_IDS.put(R.id.cancel_button, 5);
    }
    // bit flags of the bindings that still have to be evaluated
    private long mDirtyFlags = -1L;
    // views
    private final ConstraintLayout rootLayout;

    public FragmentJobRunningBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 root, 1 progress bar, 2 title, 3 message, and 4 and 5 from the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEWS_WITH_IDS));
    }
    private FragmentJobRunningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each observable read from the model.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (com.quarerex.view.AnimationView) bindings[4]
            );
        // The tags on the bound views are cleared once the views are captured.
        this.titleText.setTag(null);
        this.messageText.setTag(null);
        this.progressBar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x10, so the first pass reads all three observables.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask in executeBindings (0x19, 0x1a, 0x1c), so it forces a
                // full rebind.
                mDirtyFlags = 0x10L;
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
            case 0 :
                return onChangeProgress((ObservableInt) object, fieldId);
            case 1 :
                return onChangeTitle((ObservableField) object, fieldId);
            case 2 :
                return onChangeMessage((ObservableField) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProgress(ObservableInt Progress, int fieldId) {
        // Only fieldId 0 is treated as a change; other ids return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x1 is only in mask 0x19, so a progress tick re-reads the progress value and
            // leaves both texts alone.
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeTitle(ObservableField Title, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x2 matches only mask 0x1a, the title path.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    private boolean onChangeMessage(ObservableField Message, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized(this) {
            // Bit 0x4 matches only mask 0x1c, the message path.
            mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 7 is accepted; any other id returns false.
        if (7 == variableId) {
            setViewModel((JobProgressViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(JobProgressViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all three masks, so a new model re-reads every observable.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so changes raised during the pass mark the next pass
            // rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        JobProgressViewModel viewModel = mViewModel;
        ObservableField percentTextProgress = null;
        ObservableInt progressValueProgress = null;
        int progressValueProgress1 = 0;
        java.lang.String titleTitle = null;
        java.lang.String messageTitle = null;
        ObservableField statusTextMessage = null;

        // 0x1f is the union of all five bits; with none set, nothing is read here.
        if ((dirtyFlags & 0x1fL) != 0) {

            // Mask 0x19 is progress 0x1 plus model 0x8 plus all 0x10.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.progressValue
                        progressValueProgress = viewModel.getProgressValue();
                    }
                    // Registers the current ObservableInt on field 0, or clears it when the model
                    // is null, so an old model's progress stops rebinding.
                    updateRegistration(0, progressValueProgress);


                if (progressValueProgress != null) {
                    // read ViewModel.progressValue.get()
                    progressValueProgress1 = progressValueProgress.get();
                }
            }
            // Example: percentText changes and flags = 0x2; then 0x2 & 0x19 = 0, 0x2 & 0x1a = 0x2
            // and 0x2 & 0x1c = 0, so only the title is re-read and set.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.percentText
                        percentTextProgress = viewModel.getPercentText();
                    }
                    updateRegistration(1, percentTextProgress);


                if (percentTextProgress != null) {
                    // read ViewModel.percentText.get()
                    titleTitle = (java.lang.String) percentTextProgress.get();
                }
            }
            // Mask 0x1c is status 0x4 plus model 0x8 plus all 0x10.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.statusText
                        statusTextMessage = viewModel.getStatusText();
                    }
                    updateRegistration(2, statusTextMessage);


                if (statusTextMessage != null) {
                    // read ViewModel.statusText.get()
                    messageTitle = (java.lang.String) statusTextMessage.get();
                }
            }
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            TextViewBindingAdapter.setText(this.titleText, titleTitle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            TextViewBindingAdapter.setText(this.messageText, messageTitle);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With a null model or a null progress observable, the bar is set to 0.
            this.progressBar.setProgress(progressValueProgress1);
        }
    }
}
