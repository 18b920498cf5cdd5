/*
 * Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter (data binding adapters,
 * not served here): the "android:checked" adapter, which sets only a changed state.
 */
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) {
            view.setChecked(checked);
        }
    }
}
