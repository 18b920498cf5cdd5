/*
 * Maps each Boolean to itself when the constructor flag is true, and to false otherwise.
 */
package app.support

internal class LogicalAndMapper(private val flag: Boolean) : n7.h_2<Boolean, Boolean> {
    override fun apply(it: Boolean): Boolean {
        return logicalAnd(it)
    }

    fun logicalAnd(input: Boolean): Boolean {
        return input && flag
    }
}
