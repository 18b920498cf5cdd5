/*
 * Adds key-based reads and copy-on-write writes to a stored map: each put copies the current map,
 * changes the copy and stores it.
 */
package app.rx.state

interface MutableMapState<K, V : Any> : ShareTextRepo<Map<K, V>> {
    fun containsKey(key: K): Boolean {
        return keys.contains(key)
    }

    /**
     * Throws when the key is missing, since getValue does.
     */
    fun get(key: K): V {
        return get().getValue(key)
    }

    val keys: Set<K>
        get() = get().keys

    fun put(key: K, value: V) {
        updateMap { it[key] = value }
    }

    fun putAll(entries: Map<K, V>) {
        updateMap { it.putAll(entries) }
    }

    fun clear()
}
