/*
 * Returns a PermissionChoice obtained via Koin's callbacks.get, forwarding the nullable qualifier
 * and parameters supplier; each call performs a fresh lookup.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.support.PermissionChoice
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectD(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<PermissionChoice>(
            qualifier,
            parameters
        )
}
