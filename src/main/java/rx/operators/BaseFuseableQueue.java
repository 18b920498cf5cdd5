/*
 * Has the same no-offer rule as AtomicFuseableQueue, but with no built-in integer state;
 * subclasses supply the rest.
 */
package rx.operators;

import io.reactivex.rxjava3.internal.fuseable.QueueDisposable;

public abstract class BaseFuseableQueue implements QueueDisposable {
    @Override
    public final boolean offer(Object next) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
