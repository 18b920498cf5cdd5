/*
 * Obtains an ImageSharer from the ComponentCallbacks-based chain on each invoke; a null qualifier
 * or null parameters supplier is forwarded as null.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.share.ImageSharer
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectG(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<ImageSharer>(
            qualifier,
            parameters
        )
}
