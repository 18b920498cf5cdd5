package app.rx.state

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface MutableRxMapState : MutableMapState, RxValueState {
    fun containsKeySingle(key: Any?): Single<Boolean> {
        return Single.fromCallable { containsKey(key) }
    }

    fun getSingle(key: Any?): Single<out Any> {
        return Single.fromCallable { get(key) }
    }

    /**
     * Checks the key first so that a missing key never reaches get, which throws for absent keys.
     */
    fun getMaybe(key: Any?): Maybe<out Any> {
        return containsKeySingle(key).flatMapMaybe { contains ->
            if (contains) {
                Maybe.fromCallable { get(key) }
            } else {
                Maybe.empty<Any>()
            }
        }
    }

    /**
     * The write happens inside the Completable, so it is chained with other Rx steps like any
     * other work.
     */
    fun putCompletable(key: Any?, value: Any): Completable {
        return Completable.fromCallable { put(key, value) }
    }

    fun putAllCompletable(entries: Map<Any?, Any>): Completable {
        return Completable.fromCallable { putAll(entries) }
    }

    fun clearCompletable(): Completable {
        return Completable.fromCallable { clear() }
    }
}
