/*
 * Zero-argument function that resolves a BannerAdManager from the ComponentCallbacks it holds,
 * passing its qualifier and parameters supplier along unchanged.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.banner.BannerAdManager
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class KoinInjectB(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        callbacks.get<BannerAdManager>(
            qualifier,
            parameters
        )
}
