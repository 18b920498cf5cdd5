/*
 * Returns a ShareRepository from the lookup chain rooted at the held ComponentCallbacks, repeating
 * the lookup on each invoke with the same qualifier and parameters.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.settings.output.ShareRepository
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectK(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<ShareRepository>(
            qualifier,
            parameters
        )
}
