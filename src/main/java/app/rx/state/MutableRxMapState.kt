package app.rx.state

import k7.b_2
import k7.j_2
import k7.u_2

interface MutableRxMapState : MutableMapState, RxValueState {
    fun containsKeySingle(key: Any?): u_2<Boolean> {
        return u_2.v { containsKey(key) }
    }

    fun getSingle(key: Any?): u_2<out Any> {
        return u_2.v { get(key) }
    }

    /**
     * Checks the key first so that a missing key never reaches get, which throws for absent keys.
     */
    fun getMaybe(key: Any?): j_2<out Any> {
        return containsKeySingle(key).u { contains ->
            if (contains) {
                j_2.v { get(key) }
            } else {
                j_2.p<Any>()
            }
        }
    }

    /**
     * The write happens inside the Completable, so it is chained with other Rx steps like any
     * other work.
     */
    fun putCompletable(key: Any?, value: Any): b_2 {
        return b_2.y { put(key, value) }
    }

    fun putAllCompletable(entries: Map<Any?, Any>): b_2 {
        return b_2.y { putAll(entries) }
    }

    fun clearCompletable(): b_2 {
        return b_2.y { clear() }
    }
}
