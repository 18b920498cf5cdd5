/*
 * Function object yielding an ImageFileHandler: the class, qualifier and parameters supplier go to
 * g at the end of the c9.a_2 chain.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.rate.ImageFileHandler
import kotlin.jvm.internal.Lambda

class KoinInjectF(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            ImageFileHandler::class,
            qualifier,
            parameters
        )
}
