package app.rx.state

import k7.b_2

interface MutableRxSetState : RxValueState, MutableSetState {
    fun addCompletable(item: Any?): b_2 {
        return b_2.y { add(item) }
    }

    /**
     * Resolves to MutableSetState.clear, so an empty set is stored.
     */
    fun clearCompletable(): b_2 {
        return b_2.y { clear() }
    }

    fun removeAllCompletable(items: Set<Any?>): b_2 {
        return b_2.y { removeAll(items) }
    }
}
