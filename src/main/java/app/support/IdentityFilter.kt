/*
 * Predicate that accepts true values and rejects false ones.
 */
package app.support

import io.reactivex.rxjava3.functions.Predicate

internal object IdentityFilter : Predicate<Boolean> {
    override fun test(it: Boolean): Boolean {
        return identity(it)
    }

    fun identity(it: Boolean): Boolean {
        return it
    }
}
