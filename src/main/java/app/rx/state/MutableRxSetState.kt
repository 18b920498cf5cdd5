package app.rx.state

import io.reactivex.rxjava3.core.Completable as b_2

interface MutableRxSetState<T : Any> : RxValueState<Set<T>>, MutableSetState<T> {
    fun addCompletable(item: T): b_2 {
        return b_2.fromCallable { add(item) }
    }

    /**
     * Resolves to MutableSetState.clear, so an empty set is stored.
     */
    fun clearCompletable(): b_2 {
        return b_2.fromCallable { clear() }
    }

    fun removeAllCompletable(items: Set<T>): b_2 {
        return b_2.fromCallable { removeAll(items) }
    }
}
