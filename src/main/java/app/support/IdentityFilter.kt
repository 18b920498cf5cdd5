/*
 * Predicate that accepts true values and rejects false ones.
 */
package app.support

internal object IdentityFilter : n7.j_2<Boolean> {
    override fun test(it: Boolean): Boolean {
        return identity(it)
    }

    fun identity(it: Boolean): Boolean {
        return it
    }
}
