/*
 * Returns its k7.b_2 input unchanged as a k7.f_2, adding no wrapping.
 */
package app.pick.jobs

internal object IdentityMapper : n7.h_2<k7.b_2, k7.f_2> {
    override fun apply(it: k7.b_2): k7.f_2 = it
}
