/*
 * Resolves an ImageCompressor by class from the stored ComponentCallbacks; qualifier and
 * parameters may be null and are handed over as they are.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.settings.output.ImageCompressor
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectJ(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<ImageCompressor>(
            qualifier,
            parameters
        )
}
