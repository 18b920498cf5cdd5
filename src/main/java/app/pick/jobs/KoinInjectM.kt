/*
 * Resolves an AdConsentTracker from the ComponentCallbacks-rooted chain whenever invoked; the
 * qualifier and parameters supplier, either possibly null, pass straight to g.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import com.quarerex.ads.consent.AdConsentTracker
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectM(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<AdConsentTracker>(
            qualifier,
            parameters
        )
}
