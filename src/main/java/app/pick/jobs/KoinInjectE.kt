/*
 * Looks up a UriEventLogger by class from the held ComponentCallbacks whenever invoked, with the
 * optional qualifier and parameters passed unchanged.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import events.UriEventLogger
import kotlin.jvm.internal.Lambda

class KoinInjectE(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            UriEventLogger::class,
            qualifier,
            parameters
        )
}
