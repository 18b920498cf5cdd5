/*
 * Fetches a CompressionCounter through Koin's callbacks.get every time it is called,
 * returning it typed only as Any.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.logging.CompressionCounter
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectI(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<CompressionCounter>(
            qualifier,
            parameters
        )
}
