/*
 * Base for a queue-style disposable whose state lives in the inherited AtomicInteger; offer always
 * throws, so values can only be taken out, never pushed in.
 */
package rx.operators;

import io.reactivex.rxjava3.internal.fuseable.QueueDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AtomicFuseableQueue extends AtomicInteger implements QueueDisposable {
    @Override
    public final boolean offer(Object next) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
