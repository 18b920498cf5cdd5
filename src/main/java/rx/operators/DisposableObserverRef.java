/*
 * A Completable observer that keeps its upstream Disposable in itself as an AtomicReference and
 * can be disposed from outside. Either terminal event overwrites the reference with DISPOSED, so
 * isDisposed becomes true. An error has no handler here, so it is wrapped in
 * OnErrorNotImplementedException and reported to RxJavaPlugins.
 */
package rx.operators;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.OnErrorNotImplementedException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.CompletableObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableObserverRef extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
    @Override
    public void onSubscribe(Disposable n) {
        DisposableHelper.setOnce(this, n);
    }

    @Override
    public boolean isDisposed() {
        return this.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public void onComplete() {
        // lazySet replaces the upstream reference without calling dispose on it, because the
        // upstream has already finished.
        this.lazySet(DisposableHelper.DISPOSED);
    }

    @Override
    public void onError(Throwable ex) {
        this.lazySet(DisposableHelper.DISPOSED);
        RxJavaPlugins.onError(new OnErrorNotImplementedException(ex));
    }
}
