/*
 * Builds a j_2 from a b_2 and the value Unit, for use by MappedAdCache.loadAdForActivity.
 */
package app.rx.ads

import k7.b_2
import k7.j_2

internal object ToAdMapper : n7.h_2<b_2, j_2<*>> {
    @Throws(Throwable::class)
    fun toAd(it: b_2): j_2<*> =
        it
            .R(Unit)
            .Q()

    @Throws(Throwable::class)
    override fun apply(t: b_2): j_2<*> = toAd(t)
}
