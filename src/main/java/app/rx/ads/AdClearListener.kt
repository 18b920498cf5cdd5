/*
 * Runs as the final step of AdCache.loadAndShow. It reaches the internal adRelay directly because
 * both classes share a module.
 */
package app.rx.ads

import java.util.Optional
import io.reactivex.rxjava3.core.Maybe
import kotlin.jvm.optionals.getOrNull

// Clears the stored ad if it is still the one this listener was made for.
internal class AdClearListener(
    private val ad: Any,
    private val adCache: AdCache,
) : io.reactivex.rxjava3.functions.Consumer<Any> {
    @Throws(Throwable::class)
    fun clearIfCurrent(it: Maybe<*>) {
        // Uses identity (===) rather than equals, so an equal but newer ad stored meanwhile is
        // kept. An empty or null relay value never matches.
        if (ad === adCache.adRelay.value?.getOrNull()) {
            adCache.adRelay.onNext(Optional.empty())
        }
    }

    @Throws(Throwable::class)
    override fun accept(o: Any) {
        clearIfCurrent(o as Maybe<*>)
    }
}
