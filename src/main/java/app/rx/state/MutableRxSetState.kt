/*
 * Exposes set edits as deferred Completables that run add, clear or removeAll on subscription and
 * report thrown exceptions as errors.
 */
package app.rx.state

import io.reactivex.rxjava3.core.Completable

interface MutableRxSetState<T : Any> : RxValueState<Set<T>>, MutableSetState<T> {
    fun addCompletable(item: T): Completable {
        return Completable.fromCallable { add(item) }
    }

    fun clearCompletable(): Completable {
        return Completable.fromCallable { clear() }
    }

    fun removeAllCompletable(items: Set<T>): Completable {
        return Completable.fromCallable { removeAll(items) }
    }
}
