/*
 * Edits a stored set by copying it, changing the copy and storing the result; clear stores a fresh
 * empty set instead.
 */
package app.rx.state

interface MutableSetState<T : Any> : ShareTextRepo<Set<T>> {
    fun add(item: T) {
        updateSet {
            it.add(item)
        }
    }

    fun addAll(items: Set<T>) {
        updateSet {
            it.addAll(items)
        }
    }

    fun removeAll(items: Set<T>) {
        updateSet {
            it.removeAll(items)
        }
    }

    fun clear() {
        set(setOf<T>())
    }
}
