package app.rx.state

import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Maybe as j_2
import io.reactivex.rxjava3.core.Single as u_2

interface MutableRxMapState<K, V : Any> : MutableMapState<K, V>, RxValueState<Map<K, V>> {
    fun containsKeySingle(key: K): u_2<Boolean> {
        return u_2.fromCallable { containsKey(key) }
    }

    fun getSingle(key: K): u_2<V> {
        return u_2.fromCallable { get(key) }
    }

    /**
     * Checks the key first so that a missing key never reaches get, which throws for absent keys.
     */
    fun getMaybe(key: K): j_2<V> {
        return containsKeySingle(key).flatMapMaybe { contains ->
            if (contains) {
                j_2.fromCallable { get(key) }
            } else {
                j_2.empty<V>()
            }
        }
    }

    /**
     * The write happens inside the Completable, so it is chained with other Rx steps like any
     * other work.
     */
    fun putCompletable(key: K, value: V): b_2 {
        return b_2.fromCallable { put(key, value) }
    }

    fun putAllCompletable(entries: Map<K, V>): b_2 {
        return b_2.fromCallable { putAll(entries) }
    }

    fun clearCompletable(): b_2 {
        return b_2.fromCallable { clear() }
    }
}
