/*
 * Single-method callback that accepts a Disposable.
 */
package app.rx.disposable;

import disposables.Disposable;

public interface DisposableConsumer {
    void accept(Disposable disposable);
}
