/*
 * Zero-argument function that resolves a BannerAdManager from the ComponentCallbacks it holds,
 * passing its qualifier and parameters supplier along unchanged.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import app.banner.BannerAdManager
import kotlin.jvm.internal.Lambda

class KoinInjectB(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            BannerAdManager::class,
            qualifier,
            parameters
        )
}
