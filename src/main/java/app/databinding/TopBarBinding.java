/*
 * Binds the top bar layout and shows its text variable in the counter view through
 * ViewBindings.setText. setText, or setVariable with id 6, stores the string, sets bit 0x1 and
 * requests a rebind. executeBindings then pushes the current string into the view. The top bar has
 * no observables, so that setter and invalidateAll are its only sources of dirty bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.logging.ViewBindings;
import com.quarerex.R;

public class TopBarBinding extends TopBarBinding2 {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.previous_button, 2);
        sViewsWithIds.put(R.id.title_view, 3);
        sViewsWithIds.put(R.id.next_button, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    private long dirtyFlags = -1;


    private final ConstraintLayout rootLayout;

    public TopBarBinding(DataBindingComponent bindingComponent, View root) {
        // Four views are located by id in slots 2 to 5. The counter view in slot 1 has no id
        // entry, so it is found by its binding tag.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TopBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[3]
                , (ImageButton) bindings[5]
                , (ImageButton) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        // Clears the tag that was used to locate the counter view.
        counterView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is a full refresh and 0x1 is a new text value.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted. A value that is not a String throws ClassCastException
        // at the cast.
        if (6 == variableId) {
            setText((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(String text) {
        this.text = text;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Announces property 6 to observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = this.text;
        // 0x3 covers both bits, so either a new string or a full refresh rewrites the counter. A
        // null text is passed on as it is.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setTextIfPresent(this.counterView, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
