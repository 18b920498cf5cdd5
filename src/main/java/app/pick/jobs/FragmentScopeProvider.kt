/*
 * Builds an f9.a_2 from the wrapped fragment through f9.a_2.c.a, producing a new one on each
 * invoke.
 */
package app.pick.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner

class FragmentScopeProvider(
    private val fragment: Fragment,
) : Lambda<ViewModelOwner>(0), () -> ViewModelOwner {
    // The fragment serves as both the store owner and the saved state owner.
    override fun invoke(): ViewModelOwner = ViewModelOwner.from(fragment, fragment)
}
