/*
 * Fetches a CompressionCounter through c9.a_2.a(callbacks) and g every time it is called,
 * returning it typed only as Any.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.logging.CompressionCounter
import kotlin.jvm.internal.Lambda

class KoinInjectI(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            CompressionCounter::class,
            qualifier,
            parameters
        )
}
