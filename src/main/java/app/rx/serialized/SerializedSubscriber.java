/*
 * Wraps a downstream subscriber so that onNext, onError and onComplete calls coming from several
 * threads reach it one at a time and in order. A thread that finds another one already emitting
 * queues its notification in an AppendOnlyLinkedArrayList and returns, and the emitting thread drains that
 * queue before it clears the flag. Requests and cancellation pass straight to the upstream, and
 * this object serves as the downstream's subscription.
 */
package app.rx.serialized;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.rxjava3.core.FlowableSubscriber;

import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;

import io.reactivex.rxjava3.internal.util.AppendOnlyLinkedArrayList;
import io.reactivex.rxjava3.internal.util.NotificationLite;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class SerializedSubscriber implements FlowableSubscriber, Subscription {
    final Subscriber downstream;
    /**
     * When false, an error raised during emission jumps ahead of queued items; when true, it waits
     * behind them.
     */
    final boolean delayError;

    Subscription upstream;

    /**
     * emitting and queue are guarded by this monitor, while done is volatile so the lock-free
     * early checks see termination.
     */
    boolean emitting;
    AppendOnlyLinkedArrayList queue;
    volatile boolean done;

    public SerializedSubscriber(Subscriber downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber(Subscriber downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(upstream, s)) {
            upstream = s;
            downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        if (done) {
            return;
        }
        // A null item breaks the protocol, so the upstream is cancelled and the downstream
        // receives a NullPointerException instead.
        if (t == null) {
            upstream.cancel();
            onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }
            emitting = true;
        }

        // Delivered outside the lock, so other threads only queue while this runs, and drain then
        // replays whatever they queued.
        downstream.onNext(t);

        drain();
    }

    @Override
    public void onError(Throwable t) {
        if (done) {
            RxJavaPlugins.onError(t);
            return;
        }
        boolean reportError;
        synchronized (this) {
            if (done) {
                reportError = true;
            } else {
                // Another thread is emitting, so done is set at once to block further items and
                // the error is queued for that thread to deliver.
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList(4);
                        queue = q;
                    }
                    Object err = NotificationLite.error(t);
                    if (delayError) {
                        q.add(err);
                    } else {
                        q.setFirst(err);
                    }
                    return;
                }
                done = true;
                emitting = true;
                reportError = false;
            }
        }

        // An error arriving after termination goes to the global RxJavaPlugins, because the
        // downstream may receive only one terminal signal.
        if (reportError) {
            RxJavaPlugins.onError(t);
            return;
        }

        downstream.onError(t);
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }
        synchronized (this) {
            if (done) {
                return;
            }
            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    queue = q;
                }
                q.add(NotificationLite.complete());
                return;
            }
            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    /**
     * Each pass takes the whole queue under the lock and delivers it outside the lock. emitting is
     * cleared only when the queue is found empty, so no notification queued meanwhile is left
     * behind, and the loop also stops when accept returns true.
     */
    void drain() {
        for (; ; ) {
            AppendOnlyLinkedArrayList q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            if (q.accept(downstream)) {
                break;
            }
        }
    }
}
