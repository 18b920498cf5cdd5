/*
 * Yields a SessionStore by passing its class, the optional qualifier and the optional parameters
 * supplier to g; nothing is cached between calls.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.support.SessionStore
import kotlin.jvm.internal.Lambda

class KoinInjectH(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            SessionStore::class,
            qualifier,
            parameters
        )
}
