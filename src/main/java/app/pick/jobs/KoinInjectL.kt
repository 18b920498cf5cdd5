/*
 * Supplies a FormsManager from Koin's callbacks.get on every call, forwarding the stored nullable
 * qualifier and parameters supplier without changing them.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import brarara.FormsManager

class KoinInjectL(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<FormsManager>(
            qualifier,
            parameters
        )
}
