/*
 * Maps each Boolean to itself when the constructor flag is true, and to false otherwise.
 */
package app.support

import io.reactivex.rxjava3.functions.Function

internal class LogicalAndMapper(private val flag: Boolean) : Function<Boolean, Boolean> {
    override fun apply(it: Boolean): Boolean {
        return logicalAnd(it)
    }

    fun logicalAnd(input: Boolean): Boolean {
        return input && flag
    }
}
