/*
 * Reduces the Maybe produced by a show back to a Completable, for MappedAdCache.showAdAndMap.
 */
package app.rx.ads

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe

internal object AdCompletableMapper : io.reactivex.rxjava3.functions.Function<Maybe<*>, Completable> {
    @Throws(Throwable::class)
    fun toCompletable(it: Maybe<*>): Completable = it.ignoreElement()

    @Throws(Throwable::class)
    override fun apply(t: Maybe<*>): Completable = toCompletable(t)
}
