/*
 * Returns a ShareRepository from the lookup chain rooted at the held ComponentCallbacks, repeating
 * the lookup on each invoke with the same qualifier and parameters.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.settings.output.ShareRepository
import kotlin.jvm.internal.Lambda

class KoinInjectK(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            ShareRepository::class,
            qualifier,
            parameters
        )
}
