/*
 * Yields a SessionStore by passing its class, the optional qualifier and the optional parameters
 * supplier to g; nothing is cached between calls.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.support.SessionStore
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectH(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<SessionStore>(
            qualifier,
            parameters
        )
}
