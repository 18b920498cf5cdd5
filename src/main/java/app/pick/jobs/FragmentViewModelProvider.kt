/*
 * Asks h9.b_2.a for a ResultListViewModel tied to the given fragment, forwarding the optional
 * qualifier, state, owner and parameters suppliers.
 */
package app.pick.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: u9.a_2?,
    private val state: (() -> Any)?,
    private val owner: (() -> f9.a_2)?,
    private val parameters: (() -> Any)?,
) : Lambda<androidx.lifecycle.K_2>(0), () -> androidx.lifecycle.K_2 {
    /**
     * Null suppliers are forwarded as they are.
     */
    override fun invoke(): androidx.lifecycle.K_2 = h9.b_2.a(
        fragment, qualifier, state, owner, ResultListViewModel::class,
        parameters
    )
}
