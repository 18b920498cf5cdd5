/*
 * Base for an observer that sits between an upstream source and a downstream observer and also
 * presents itself downstream as a QueueDisposable. onSubscribe keeps the upstream Disposable, also
 * keeps it as a queue when it supports that, and then hands this object downstream. Subclasses can
 * block that handoff through canFuse or act after it through afterDownstream. Terminal events pass
 * through at most once, guarded by done. clear, isEmpty, dispose and isDisposed all delegate to
 * the stored upstream.
 */
package rx.operators;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.fuseable.QueueDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.Observer;

public abstract class BasicFuseableObserver implements Observer, QueueDisposable {
    protected final Observer downstream;
    protected QueueDisposable queue;
    protected int sourceMode;
    protected Disposable upstreamQueue;
    /**
     * Set by the first terminal signal; later onComplete calls are dropped and later onError calls
     * go to RxJavaPlugins.
     */
    protected boolean done;

    public BasicFuseableObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public final void onSubscribe(Disposable next) {
        // Proceeds only when DisposableHelper.validate accepts the new Disposable against the one
        // already stored; otherwise nothing is stored or forwarded.
        if (DisposableHelper.validate(this.upstreamQueue, next)) {
            this.upstreamQueue = next;
            if (next instanceof QueueDisposable) {
                // queue stays null when upstream is not a QueueDisposable, so clear and isEmpty
                // need an upstream that is one.
                this.queue = (QueueDisposable) next;
            }
            // When canFuse returns false, downstream never receives onSubscribe from here, and
            // afterDownstream is not run.
            if (this.canFuse()) {
                this.downstream.onSubscribe(this);
                this.afterDownstream();
            }
        }
    }

    @Override
    public boolean isDisposed() {
        return this.upstreamQueue.isDisposed();
    }

    @Override
    public void clear() {
        this.queue.clear();
    }

    @Override
    public void dispose() {
        this.upstreamQueue.dispose();
    }

    protected void afterDownstream() {
    }

    protected boolean canFuse() {
        return true;
    }

    /**
     * Rethrows fatal errors at once; otherwise upstream is disposed before onError runs, so
     * upstream is cancelled before downstream sees the error.
     */
    protected final void fail(Throwable th) {
        Exceptions.throwIfFatal(th);
        this.upstreamQueue.dispose();
        this.onError(th);
    }

    @Override
    public boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final boolean offer(Object next) {
        // This observer is only drained by downstream; values are never pushed into it.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onComplete() {
        if (!this.done) {
            this.done = true;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable th) {
        if (this.done) {
            RxJavaPlugins.onError(th);
        } else {
            this.done = true;
            this.downstream.onError(th);
        }
    }


}
