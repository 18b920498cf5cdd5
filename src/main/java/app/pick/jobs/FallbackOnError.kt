/*
 * Maps any Throwable to the same stored single, ignoring the error itself.
 */
package app.pick.jobs

internal class FallbackOnError(
    private val single: k7.u_2<*>,
) : n7.h_2<Throwable, k7.y_2<*>> {
    override fun apply(it: Throwable): k7.y_2<*> = single
}
