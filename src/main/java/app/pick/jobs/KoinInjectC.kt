/*
 * Resolves an AutoShowManager through the c9.a_2 chain started from the stored ComponentCallbacks;
 * the lookup is redone on every invoke.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.promo.AutoShowManager
import kotlin.jvm.internal.Lambda

class KoinInjectC(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            AutoShowManager::class,
            qualifier,
            parameters
        )
}
