/*
 * Looks up a UriEventLogger by class from the held ComponentCallbacks whenever invoked, with the
 * optional qualifier and parameters passed unchanged.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import events.UriEventLogger
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectE(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<UriEventLogger>(
            qualifier,
            parameters
        )
}
