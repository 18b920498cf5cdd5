package app.rx.state

import io.reactivex.rxjava3.core.Completable

interface MutableRxSetState : RxValueState, MutableSetState {
    fun addCompletable(item: Any?): Completable {
        return Completable.fromCallable { add(item) }
    }

    /**
     * Resolves to MutableSetState.clear, so an empty set is stored.
     */
    fun clearCompletable(): Completable {
        return Completable.fromCallable { clear() }
    }

    fun removeAllCompletable(items: Set<Any?>): Completable {
        return Completable.fromCallable { removeAll(items) }
    }
}
