/*
 * Thread-safe collection of disposables that can all be disposed once, together. The list is
 * created lazily on the first add and guarded by the object's monitor, and the volatile disposed
 * flag lets callers skip locking after disposal. Once disposed, the container is terminal: later
 * additions are disposed immediately and removals fail.
 */
package app.rx.disposable;

import java.util.Objects;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.exceptions.Exceptions;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class CompositeDisposable implements Disposable, DisposableContainer {
    List<Disposable> disposables;
    volatile boolean disposed;

    @Override
    public boolean add(Disposable d) {
        Objects.requireNonNull(d, "d is null");
        // Checked outside the lock and again inside, so a concurrent dispose cannot slip in
        // between the check and the insert.
        if (!disposed) {
            synchronized (this) {
                if (!disposed) {
                    List<Disposable> list = disposables;
                    if (list == null) {
                        list = new LinkedList<>();
                        disposables = list;
                    }
                    list.add(d);
                    return true;
                }
            }
        }
        // Reached only after disposal, so the item is disposed at once and false tells the caller
        // it was not kept.
        d.dispose();
        return false;
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void dispose() {
        if (disposed) {
            return;
        }
        List<Disposable> list;
        synchronized (this) {
            if (disposed) {
                return;
            }
            disposed = true;
            // The list is detached and the field cleared under the lock, but the items are
            // disposed after the lock is released, so their dispose calls never run while holding
            // this monitor.
            list = disposables;
            disposables = null;
        }
        disposeAll(list);
    }

    @Override
    public boolean remove(Disposable d) {
        Objects.requireNonNull(d, "Disposable item is null");
        if (disposed) {
            return false;
        }
        synchronized (this) {
            if (disposed) {
                return false;
            }
            List<Disposable> list = disposables;
            // Removes only the first equal occurrence, and a null list means nothing was ever
            // added.
            if (list == null || !list.remove(d)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean removeAndDispose(Disposable d) {
        // Disposes only when this container actually held the item.
        if (remove(d)) {
            d.dispose();
            return true;
        }
        return false;
    }

    void disposeAll(List<Disposable> list) {
        if (list == null) {
            return;
        }
        // Every item is disposed even when some throw. Fatal errors are rethrown at once, a single
        // failure goes through ExceptionHelper.wrapOrThrow, and two or more are bundled into a
        // CompositeException.
        List<Throwable> errors = null;
        for (Disposable d : list) {
            try {
                d.dispose();
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                if (errors == null) {
                    errors = new ArrayList<>();
                }
                errors.add(ex);
            }
        }
        if (errors != null) {
            if (errors.size() == 1) {
                throw ExceptionHelper.wrapOrThrow(errors.get(0));
            }
            throw new CompositeException(errors);
        }
    }
}
