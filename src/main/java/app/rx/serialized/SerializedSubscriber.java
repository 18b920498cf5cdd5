/*
 * Wraps a downstream subscriber so that onNext, onError and onComplete calls coming from several
 * threads reach it one at a time and in order. A thread that finds another one already emitting
 * queues its notification in a LinkedArrayQueue and returns, and the emitting thread drains that
 * queue before it clears the flag. Requests and cancellation pass straight to the upstream, and
 * this object serves as the downstream's subscription.
 */
package app.rx.serialized;

import streams.StreamSubscriber;
import streams.StreamSubscription;

import rx.FlowSubscriber;

import subscriptions.SubscriptionChecks;

import util.LinkedArrayQueue;
import util.NotificationValues;

import plugins.ErrorHooks;

public final class SerializedSubscriber implements FlowSubscriber, StreamSubscription {
    final StreamSubscriber downstream;
    /**
     * When false, an error raised during emission jumps ahead of queued items; when true, it waits
     * behind them.
     */
    final boolean delayError;

    StreamSubscription upstream;

    /**
     * emitting and queue are guarded by this monitor, while done is volatile so the lock-free
     * early checks see termination.
     */
    boolean emitting;
    LinkedArrayQueue queue;
    volatile boolean done;

    public SerializedSubscriber(StreamSubscriber downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber(StreamSubscriber downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(StreamSubscription s) {
        if (SubscriptionChecks.validate(upstream, s)) {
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
                LinkedArrayQueue q = queue;
                if (q == null) {
                    q = new LinkedArrayQueue(4);
                    queue = q;
                }
                q.add(NotificationValues.next(t));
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
            ErrorHooks.onError(t);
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
                    LinkedArrayQueue q = queue;
                    if (q == null) {
                        q = new LinkedArrayQueue(4);
                        queue = q;
                    }
                    Object err = NotificationValues.error(t);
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

        // An error arriving after termination goes to the global ErrorHooks, because the
        // downstream may receive only one terminal signal.
        if (reportError) {
            ErrorHooks.onError(t);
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
                LinkedArrayQueue q = queue;
                if (q == null) {
                    q = new LinkedArrayQueue(4);
                    queue = q;
                }
                q.add(NotificationValues.complete());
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
     * behind, and the loop also stops when deliverTo returns true.
     */
    void drain() {
        for (; ; ) {
            LinkedArrayQueue q;
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            if (q.deliverTo(downstream)) {
                break;
            }
        }
    }
}
