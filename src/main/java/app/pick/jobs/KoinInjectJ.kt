/*
 * Resolves an ImageCompressor by class from the stored ComponentCallbacks; qualifier and
 * parameters may be null and are handed over as they are.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.settings.output.ImageCompressor
import kotlin.jvm.internal.Lambda

class KoinInjectJ(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            ImageCompressor::class,
            qualifier,
            parameters
        )
}
