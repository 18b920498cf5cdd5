/*
 * Reduces the j_2 produced by a show back to a b_2, for MappedAdCache.showAdAndMap.
 */
package app.rx.ads

import k7.b_2
import k7.j_2

internal object AdCompletableMapper : n7.h_2<j_2<*>, b_2> {
    @Throws(Throwable::class)
    fun toCompletable(it: j_2<*>): b_2 = it.w()

    @Throws(Throwable::class)
    override fun apply(t: j_2<*>): b_2 = toCompletable(t)
}
