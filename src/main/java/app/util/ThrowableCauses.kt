package app.util

/**
 * An error and the errors that caused it, outermost first.
 */
object ThrowableCauses {
    fun causesOf(error: Throwable): List<Throwable> = generateSequence(error) { it.cause }.toList()
}
