/*
 * Asks h9.b_2.a for a ResultListViewModel tied to the given fragment, forwarding the optional
 * qualifier, state, owner and parameters suppliers.
 */
package app.pick.jobs

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Any)?,
    private val owner: (() -> ViewModelOwner)?,
    private val parameters: ParametersDefinition?,
) : Lambda<androidx.lifecycle.ViewModel>(0), () -> androidx.lifecycle.ViewModel {
    /**
     * Null suppliers are forwarded as they are.
     */
    override fun invoke(): androidx.lifecycle.ViewModel = fragment.getViewModel(
        qualifier, ResultListViewModel::class,
        parameters
    )
}
