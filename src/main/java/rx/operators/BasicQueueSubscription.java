/*
 * Emits one value whose progress is an int held in the inherited AtomicInteger. complete either
 * passes the value straight to onNext and sets 2, or, when the state is 8, parks it in value, sets
 * 16 and signals onNext(null) so that downstream pulls it with poll, which then sets 32. dispose
 * sets 4, which isDisposed checks and which suppresses onComplete.
 */
package rx.operators;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observer;

public abstract class BasicQueueSubscription extends AtomicFuseableQueue {
    protected final Observer downstream;
    protected Object value;

    public BasicQueueSubscription(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public final boolean isDisposed() {
        return this.get() == 4;
    }

    @Override
    public final void clear() {
        // Setting 32 makes later complete and error calls fail the mask test and makes poll return
        // null.
        this.lazySet(32);
        this.value = null;
    }

    @Override
    public void dispose() {
        this.set(4);
        this.value = null;
    }

    public final void complete(Object obj) {
        int i = this.get();
        // 54 is 2|4|16|32, so only a state with none of those bits, such as 0 or 8, emits; a
        // second complete, or one after dispose or clear, does nothing.
        if ((i & 54) == 0) {
            Observer observer = this.downstream;
            if (i == 8) {
                this.value = obj;
                this.lazySet(16);
                observer.onNext(null);
            } else {
                this.lazySet(2);
                observer.onNext(obj);
            }

            // Reads the state again because onNext may have called dispose; in that case
            // onComplete is skipped.
            if (this.get() != 4) {
                observer.onComplete();
            }

        }
    }

    public final void error(Throwable th) {
        int i = this.get();
        // Uses the same mask as complete; an error after completion, clear or dispose goes to
        // RxJavaPlugins instead of downstream.
        if ((i & 54) == 0) {
            this.lazySet(2);
            this.downstream.onError(th);
        } else {
            RxJavaPlugins.onError(th);
        }

    }

    @Override
    public final boolean isEmpty() {
        // Reports a value only while one is parked: isEmpty is false at 16 and true in every other
        // state.
        return this.get() != 16;
    }

    @Override
    public final Object poll() {
        // Example: complete at state 8 parks the value and sets 16; the first poll returns it and
        // sets 32, and a second poll returns null.
        if (this.get() == 16) {
            Object local = this.value;
            this.value = null;
            this.lazySet(32);
            return local;
        } else {
            return null;
        }
    }

}
