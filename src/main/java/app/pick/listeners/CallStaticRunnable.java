/*
 * Stateless RxJava Action; each run calls PickCallbacks.onActionComplete.
 */
package app.pick.listeners;

public final class CallStaticRunnable
implements io.reactivex.rxjava3.functions.Action {
    @Override
    public final void run() {
        PickCallbacks.onActionComplete();
    }
}
