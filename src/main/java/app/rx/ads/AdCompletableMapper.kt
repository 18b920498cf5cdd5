/*
 * Reduces the j_2 produced by a show back to a b_2, for MappedAdCache.showAdAndMap.
 */
package app.rx.ads

import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Maybe as j_2

internal object AdCompletableMapper : io.reactivex.rxjava3.functions.Function<j_2<*>, b_2> {
    @Throws(Throwable::class)
    fun toCompletable(it: j_2<*>): b_2 = it.ignoreElement()

    @Throws(Throwable::class)
    override fun apply(t: j_2<*>): b_2 = toCompletable(t)
}
