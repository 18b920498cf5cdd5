/*
 * Function object yielding an ImageFileHandler: the class, qualifier and parameters supplier go to
 * Koin's get on the stored ComponentCallbacks.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.rate.ImageFileHandler
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectF(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<ImageFileHandler>(
            qualifier,
            parameters
        )
}
