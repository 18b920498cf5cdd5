/*
 * Resolves an AutoShowManager through Koin's get on the stored ComponentCallbacks;
 * the lookup is redone on every invoke.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.promo.AutoShowManager
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectC(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<AutoShowManager>(
            qualifier,
            parameters
        )
}
