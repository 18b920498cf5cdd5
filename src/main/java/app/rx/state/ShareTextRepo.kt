package app.rx.state

/**
 * A value that is read and replaced as a whole.
 */
interface ShareTextRepo<T : Any> {
    fun get(): T

    fun set(value: T)
}
