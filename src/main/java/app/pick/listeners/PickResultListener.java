/*
 * Activity-result callback holding one PickActivity; it casts the untyped result to
 * ActivityResult, so other types throw ClassCastException, then passes both to
 * PickActivity.onPickResult.
 */
package app.pick.listeners;

import com.quarerex.infrastructure.pick.PickActivity;

public final class PickResultListener
implements androidx.activity.result.ActivityResultCallback {
    public final PickActivity activity;

    public PickResultListener(PickActivity pickActivity) {
        this.activity = pickActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        PickActivity.onPickResult(this.activity, (androidx.activity.result.ActivityResult)result);
    }
}
