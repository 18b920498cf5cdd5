/*
 * Ties Rx subscriptions to a ViewModel's life: a container closed with the ViewModel, and
 * observables whose subscriptions go into such a container.
 */
package disposables

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.io.Closeable

/** Disposes the container when closed. */
class CloseableDisposable(private val disposable: CompositeDisposable) : Closeable {
    override fun close() = disposable.dispose()
}

/** Each subscription to the result is added to the container, so it ends when the container is disposed. */
fun <T : Any> autoDispose(observable: Observable<T>, container: CompositeDisposable): Observable<T> =
    observable.doOnSubscribe { container.add(it) }

/**
 * Closes the closeable when the ViewModel is cleared. Lifecycle 2.3 has no public addCloseable, so
 * this goes through the tag map that ViewModel.clear() closes.
 */
fun ViewModel.addCloseable(closeable: Closeable) {
    ViewModel::class.java.getDeclaredMethod("setTagIfAbsent", String::class.java, Any::class.java)
        .apply { isAccessible = true }
        .invoke(this, "disposables:" + System.identityHashCode(closeable), closeable)
}
