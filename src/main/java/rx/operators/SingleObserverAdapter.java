/*
 * Forwards success and error of a single-value source to a downstream SingleObserver, while the
 * subscription goes into an AtomicReference owned by the parent. onSubscribe stores the new
 * Disposable there through DisposableHelper.replace and never calls downstream.onSubscribe, so
 * disposal is reached through the parent.
 */
package rx.operators;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class SingleObserverAdapter implements SingleObserver {
    final AtomicReference parent;
    final SingleObserver downstream;

    public SingleObserverAdapter(AtomicReference parent, SingleObserver downstream) {
        this.parent = parent;
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable n) {
        DisposableHelper.replace(this.parent, n);
    }

    @Override
    public void onError(Throwable ex) {
        this.downstream.onError(ex);
    }

    @Override
    public void onSuccess(Object t) {
        this.downstream.onSuccess(t);
    }
}
