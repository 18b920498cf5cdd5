/*
 * Accepts each Throwable and hands it to B9.a_2.a.c, returning nothing.
 */
package app.pick.jobs

internal object ErrorLogger : n7.e_2<Throwable> {
    override fun accept(t: Throwable) {
        B9.a_2.a.c(t)
    }
}
