package app.rx.state

interface MutableMapState : ShareTextRepo {
    fun containsKey(key: Any?): Boolean {
        return keys.contains(key)
    }

    /**
     * Throws NoSuchElementException when the key is absent.
     */
    fun get(key: Any?): Any {
        return (get() as Map<Any?, Any>).getValue(key)
    }

    val keys: Set<Any?>
        get() = (get() as Map<Any?, Any>).keys

    /**
     * Each write stores a new map rather than changing the old one.
     */
    fun put(key: Any?, value: Any) {
        updateMap { it[key] = value }
    }

    fun putAll(entries: Map<Any?, Any>) {
        updateMap { it.putAll(entries) }
    }

    fun clear()
}
