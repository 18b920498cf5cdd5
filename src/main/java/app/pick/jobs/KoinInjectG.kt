/*
 * Obtains an ImageSharer from the ComponentCallbacks-based chain on each invoke; a null qualifier
 * or null parameters supplier is forwarded as null.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.share.ImageSharer
import kotlin.jvm.internal.Lambda

class KoinInjectG(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            ImageSharer::class,
            qualifier,
            parameters
        )
}
