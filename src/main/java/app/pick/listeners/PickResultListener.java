package app.pick.listeners;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import com.quarerex.infrastructure.pick.PickActivity;

public final class PickResultListener
implements ActivityResultCallback {
    public final PickActivity activity;

    public PickResultListener(PickActivity pickActivity) {
        this.activity = pickActivity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // The cast throws ClassCastException if the delivered result is not an ActivityResult.
        PickActivity.onPickResult(this.activity, (ActivityResult)result);
    }
}
