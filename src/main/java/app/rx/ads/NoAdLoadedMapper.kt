/*
 * Converts AdCache's stored Optional into a SingleSource for getCachedAd, supplying NoAdLoadedException for
 * the case where nothing is stored.
 */
package app.rx.ads

import app.combine.SingleFactory
import io.brirovan.android.rx.ads.exception.NoAdLoadedException
import java.util.Optional
import io.reactivex.rxjava3.core.SingleSource
import kotlin.jvm.optionals.getOrNull

internal object NoAdLoadedMapper : io.reactivex.rxjava3.functions.Function<Optional<Any>, SingleSource<Any>> {
    fun requireAd(optional: Optional<Any>): SingleSource<Any> =
        with(SingleFactory) { optional.getOrNull().toSingleOr(NoAdLoadedException()) }

    override fun apply(t: Optional<Any>): SingleSource<Any> = requireAd(t)
}
