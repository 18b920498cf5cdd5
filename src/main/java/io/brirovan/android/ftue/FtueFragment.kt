/*
 * Onboarding fragment whose pages come from layout ids stored in its arguments. createArgs writes
 * them under the key that createAdapter reads, and a missing array throws when the adapter is
 * built.
 */
package io.brirovan.android.ftue

import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import onboarding.LayoutAdapter
import onboarding.OnboardingFragment

class FtueFragment : OnboardingFragment<LayoutAdapter>() {
    companion object FragmentArgs {
        fun createArgs(@LayoutRes layouts: IntArray) = bundleOf(
            "ARG_LAYOUTS" to layouts
        )
    }

    override fun createAdapter(): LayoutAdapter {
        val layouts = requireArguments().getIntArray("ARG_LAYOUTS")
            ?: throw IllegalArgumentException("Required value was null.")
        return layouts.run(::LayoutAdapter)
    }
}
