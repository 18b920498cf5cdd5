package app.rx.state

// Stores a copy of the current map after applying [update] to it
fun <K, V : Any> ShareTextRepo<Map<K, V>>.updateMap(update: (MutableMap<K, V>) -> Unit) {
    // The old map is copied, never changed, so anyone holding the previous value never sees the
    // update.
    this.update { old ->
        buildMap<K, V>(old.size) {
            putAll(old)
            update(this)
        }
    }
}

// Stores a copy of the current set after applying [update] to it
fun <T : Any> ShareTextRepo<Set<T>>.updateSet(update: (MutableSet<T>) -> Unit) {
    this.update { old ->
        buildSet<T>(old.size) {
            addAll(old)
            update(this)
        }
    }
}

/**
 * Stores whatever the function returns. The read and the write are two separate calls.
 */
fun <T : Any> ShareTextRepo<T>.update(update: (T) -> T) {
    set(update(get()))
}
