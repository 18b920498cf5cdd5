/*
 * Drives a bottom bar with two image buttons and a title from an ImageSelectionManager view model.
 * setViewModel, or setVariable with id 7, stores the model and sets a dirty bit. executeBindings
 * then reads the model's visible flag and title, moves its listeners onto those observables, and
 * writes the button visibility and the title text. Later changes to either observable come back
 * through onFieldChange, which sets the matching bit, so the next pass updates only the views that
 * depend on it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import selection.ImageSelectionManager;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class SelectedBottomBarBinding extends AbstractIconButtonsBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long dirtyFlags = -1;


    private final LinearLayout rootLayout;

    public SelectedBottomBarBinding(DataBindingComponent bindingComponent, View root) {
        // There are no includes and no id map, so all four slots are views found by their binding
        // tags, with slot 0 as the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SelectedBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ImageButton) bindings[1]
                , (ImageButton) bindings[3]
                , (TextView) bindings[2]
        );
        // Clears the binding tags now that the tagged views are held in fields.
        firstButton.setTag(null);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        secondButton.setTag(null);
        titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Dirty bits: 0x1 means the visible flag changed, 0x2 the title changed, 0x4 a new
            // view model was set, and 0x8 a full refresh.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the visible flag and field 1 is the title. These match the slots passed
        // to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0:
                return onVisibleChanged((ObservableBoolean) object, fieldId);
            case 1:
                return onTitleChanged((ObservableField<?>) object, fieldId);
        }
        return false;
    }

    private boolean onVisibleChanged(ObservableBoolean visible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(ObservableField<?> title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted. Any other id returns false, and the cast fails for a
        // value that is not an ImageSelectionManager.
        if (7 == variableId) {
            setViewModel((ImageSelectionManager) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ImageSelectionManager viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        // Notifies observers of property 7 on this binding before the rebind is scheduled.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // during the pass sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageSelectionManager viewModel = this.viewModel;

        int viewModelVisibleInt0 = 0;

        String titleGet = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd is 0x1, 0x4 or 0x8: a change to the visible flag, a new model or a full refresh
            // all require visibility to be read again.
            long viewModelVisibleDirty = dirtyFlags & 0xdL;
            if (viewModelVisibleDirty != 0) {

                ObservableBoolean model = null;

                if (viewModel != null) {
                    model = viewModel.getHasSelection();
                }
                // Moves listener slot 0 onto the current flag. With a null model, or a null flag,
                // the slot is given null.
                updateRegistration(0, model);


                boolean visibleGet = false;

                if (model != null) {
                    visibleGet = model.get();
                }
                if (viewModelVisibleDirty != 0) {
                    if (visibleGet) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }


                // A visible flag maps to View.VISIBLE (0) and a hidden one to View.INVISIBLE (4),
                // so hidden buttons keep their layout space. With no model, visibleGet stays false
                // and both buttons become invisible.
                viewModelVisibleInt0 = visibleGet ? 0 : 4;
            }
            // 0xe covers a title change, a new model or a full refresh. A change to visibility
            // alone (0x1) skips reading the title.
            if ((dirtyFlags & 0xeL) != 0) {

                ObservableField<?> model = null;

                if (viewModel != null) {
                    model = viewModel.getInfoText();
                }
                updateRegistration(1, model);


                if (model != null) {
                    titleGet = (String) model.get();
                }
            }
        }
        // Example: a title change sets only 0x2. Since 0x2 & 0xd is 0, the buttons are left
        // untouched, while the 0xe check below updates the text.
        if ((dirtyFlags & 0xdL) != 0) {

            this.firstButton.setVisibility(viewModelVisibleInt0);
            this.secondButton.setVisibility(viewModelVisibleInt0);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null model or a null title is passed as null to TextBindingAdapter.setText.
            TextViewBindingAdapter.setText(this.titleText, titleGet);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, because it has no included bindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
