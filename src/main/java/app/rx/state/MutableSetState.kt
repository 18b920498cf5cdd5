package app.rx.state

interface MutableSetState : ShareTextRepo {
    fun add(item: Any?) {
        updateSet {
            it.add(item)
        }
    }

    fun addAll(items: Set<Any?>) {
        updateSet {
            it.addAll(items)
        }
    }

    fun removeAll(items: Set<Any?>) {
        updateSet {
            it.removeAll(items)
        }
    }

    /**
     * Stores a new empty set directly instead of copying the current one.
     */
    fun clear() {
        set(setOf<Any>())
    }
}
