package app.rx.state

// Stores a copy of the current map after applying [update] to it
fun ShareTextRepo.updateMap(update: (MutableMap<Any?, Any?>) -> Unit) {
    // The old map is copied, never changed, so anyone holding the previous value never sees the
    // update.
    this.update { old ->
        buildMap<Any?, Any?>((old as Map<Any?, Any?>).size) {
            putAll(old)
            update(this)
        }
    }
}

// Stores a copy of the current set after applying [update] to it
fun ShareTextRepo.updateSet(update: (MutableSet<Any?>) -> Unit) {
    this.update { old ->
        buildSet<Any?>((old as Set<Any?>).size) {
            addAll(old)
            update(this)
        }
    }
}

/**
 * Stores whatever the function returns. The read and the write are two separate calls.
 */
fun ShareTextRepo.update(update: (Any?) -> Any) {
    set(update(get()))
}
