package app.pick.listeners;

public final class CallStaticRunnable
implements n7.a_2 {
    @Override
    public final void run() {
        // This holds no state, so one instance can be reused for every call.
        PickCallbacks.onActionComplete();
    }
}
