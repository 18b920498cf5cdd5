package app.pick.listeners;

import com.quarerex.infrastructure.pick.PickActivity;

public final class PickResultListener
implements e.b_2 {
    public final PickActivity activity;

    public PickResultListener(PickActivity pickActivity) {
        this.activity = pickActivity;
    }

    @Override
    public final void a(Object result) {
        // The cast throws ClassCastException if the delivered result is not an e.a_2.
        PickActivity.onPickResult(this.activity, (e.a_2)result);
    }
}
