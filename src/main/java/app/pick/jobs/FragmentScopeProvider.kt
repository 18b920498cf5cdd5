/*
 * Builds an f9.a_2 from the wrapped fragment through f9.a_2.c.a, producing a new one on each
 * invoke.
 */
package app.pick.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentScopeProvider(
    private val fragment: Fragment,
) : Lambda<f9.a_2>(0), () -> f9.a_2 {
    // The fragment serves as both the store owner and the saved state owner.
    override fun invoke(): f9.a_2 = f9.a_2.c.a(fragment, fragment)
}
