/*
 * Contract for holding disposables: add, remove, or remove and dispose together.
 */
package app.rx.disposable;

import io.reactivex.rxjava3.disposables.Disposable;

public interface DisposableContainer {

    boolean add(Disposable d);

    boolean remove(Disposable d);

    boolean removeAndDispose(Disposable d);
}
