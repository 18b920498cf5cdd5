/*
 * Single-method callback that accepts a Disposable.
 */
package app.rx.disposable;

import io.reactivex.rxjava3.disposables.Disposable;

public interface DisposableConsumer {
    void accept(Disposable disposable);
}
