package app.pick.listeners;

import io.reactivex.rxjava3.functions.Action;

public final class CallStaticRunnable
implements Action {
    @Override
    public final void run() {
        // This holds no state, so one instance can be reused for every call.
        PickCallbacks.onActionComplete();
    }
}
