/*
 * Builds a Maybe from a Completable and the value Unit, for use by MappedAdCache.loadAdForActivity.
 */
package app.rx.ads

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

internal object ToAdMapper : io.reactivex.rxjava3.functions.Function<Completable, Maybe<*>> {
    @Throws(Throwable::class)
    fun toAd(it: Completable): Maybe<*> =
        it
            .toSingleDefault(Unit)
            .toMaybe()

    @Throws(Throwable::class)
    override fun apply(t: Completable): Maybe<*> = toAd(t)
}
