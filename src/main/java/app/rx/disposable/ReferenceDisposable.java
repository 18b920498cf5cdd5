/*
 * Holds one Disposable in an atomic reference and delegates set, replace, dispose and the disposed
 * check to DisposableHelper, which works on this reference directly.
 */
package app.rx.disposable;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceDisposable extends AtomicReference implements Disposable {

    public ReferenceDisposable() {

    }

    public ReferenceDisposable(Disposable disposable) {
        // lazySet is sufficient here because the reference is being initialised inside the
        // constructor.
        lazySet(disposable);
    }

    public boolean set(Disposable d) {
        return DisposableHelper.set(this, d);
    }

    public boolean replace(Disposable d) {
        return DisposableHelper.replace(this, d);
    }

    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }
}
