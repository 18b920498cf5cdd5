/*
 * Builds a j_2 from a b_2 and the value Unit, for use by MappedAdCache.loadAdForActivity.
 */
package app.rx.ads

import io.reactivex.rxjava3.core.Completable as b_2
import io.reactivex.rxjava3.core.Maybe as j_2

internal object ToAdMapper : io.reactivex.rxjava3.functions.Function<b_2, j_2<*>> {
    @Throws(Throwable::class)
    fun toAd(it: b_2): j_2<*> =
        it
            .toSingleDefault(Unit)
            .toMaybe()

    @Throws(Throwable::class)
    override fun apply(t: b_2): j_2<*> = toAd(t)
}
