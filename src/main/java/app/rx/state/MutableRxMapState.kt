/*
 * Wraps each map read and write in a deferred RxJava source, so nothing runs until subscription
 * and any exception from the synchronous call arrives as an error signal.
 */
package app.rx.state

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

interface MutableRxMapState<K, V : Any> : MutableMapState<K, V>, RxValueState<Map<K, V>> {
    fun containsKeySingle(key: K): Single<Boolean> {
        return Single.fromCallable { containsKey(key) }
    }

    fun getSingle(key: K): Single<V> {
        return Single.fromCallable { get(key) }
    }

    fun getMaybe(key: K): Maybe<V> {
        // Checks the key first, so a missing key completes empty instead of failing as getSingle
        // would; the check and the read are separate calls.
        return containsKeySingle(key).flatMapMaybe { contains ->
            if (contains) {
                Maybe.fromCallable { get(key) }
            } else {
                Maybe.empty<V>()
            }
        }
    }

    fun putCompletable(key: K, value: V): Completable {
        return Completable.fromCallable { put(key, value) }
    }

    fun putAllCompletable(entries: Map<K, V>): Completable {
        return Completable.fromCallable { putAll(entries) }
    }

    fun clearCompletable(): Completable {
        return Completable.fromCallable { clear() }
    }
}
