/*
 * Returns a PermissionChoice obtained via c9.a_2.a(callbacks), forwarding the nullable qualifier
 * and parameters supplier; each call performs a fresh lookup.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.support.PermissionChoice
import kotlin.jvm.internal.Lambda

class KoinInjectD(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            PermissionChoice::class,
            qualifier,
            parameters
        )
}
