/*
 * Holds one Disposable in an atomic reference and delegates set, replace, dispose and the disposed
 * check to DisposableRefs, which works on this reference directly.
 */
package app.rx.disposable;

import disposables.Disposable;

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
        return DisposableRefs.set(this, d);
    }

    public boolean replace(Disposable d) {
        return DisposableRefs.replace(this, d);
    }

    @Override
    public void dispose() {
        DisposableRefs.dispose(this);
    }

    @Override
    public boolean isDisposed() {
        return DisposableRefs.isDisposed((Disposable) get());
    }
}
