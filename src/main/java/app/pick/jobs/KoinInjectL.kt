/*
 * Supplies a FormsManager from the c9.a_2 chain on every call, forwarding the stored nullable
 * qualifier and parameters supplier without changing them.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import brarara.FormsManager

class KoinInjectL(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            FormsManager::class,
            qualifier,
            parameters
        )
}
