/*
 * Stateless enum that acts both as a disposable and as an always-empty fused queue, plus static
 * helpers that end an observer immediately. Each helper calls onSubscribe with INSTANCE before the
 * terminal call, because observers expect onSubscribe first. INSTANCE reports itself disposed,
 * while NEVER never does.
 */
package app.rx.disposable;

import fusion.FusedQueue;
import rx.CompletionObserver;
import rx.OptionalObserver;
import rx.SingleValueObserver;
import rx.StreamObserver;

public enum EmptyDisposable implements FusedQueue {
    INSTANCE,
    NEVER;

    @Override
    public void clear() {

    }

    @Override
    public boolean offer(Object value) {
        // Offering is rejected outright, since this queue never holds items and poll always
        // returns null.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isDisposed() {
        // dispose does nothing, so this identity check is the only difference between the two
        // constants.
        return this == INSTANCE;
    }

    public static void error(Throwable e, SingleValueObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void complete(CompletionObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, CompletionObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void complete(OptionalObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, OptionalObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }

    public static void complete(StreamObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onComplete();
    }

    public static void error(Throwable e, StreamObserver observer) {
        observer.onSubscribe(INSTANCE);
        observer.onError(e);
    }
}
