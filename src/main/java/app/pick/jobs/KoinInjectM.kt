/*
 * Resolves an AdConsentTracker from the ComponentCallbacks-rooted chain whenever invoked; the
 * qualifier and parameters supplier, either possibly null, pass straight to g.
 */
package app.pick.jobs

import android.content.ComponentCallbacks
import com.quarerex.ads.consent.AdConsentTracker
import kotlin.jvm.internal.Lambda

class KoinInjectM(
    private val callbacks: ComponentCallbacks,
    private val qualifier: u9.a_2?,
    private val parameters: (() -> Any)?,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any =
        c9.a_2.a(callbacks).c().i().g(
            AdConsentTracker::class,
            qualifier,
            parameters
        )
}
