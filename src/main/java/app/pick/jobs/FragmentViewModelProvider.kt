/*
 * Asks Koin for a ResultListViewModel for the given fragment, forwarding the optional
 * qualifier, state, owner and parameters suppliers.
 */
package app.pick.jobs

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: (() -> ViewModelOwner)?,
    private val parameters: ParametersDefinition?,
) : Lambda<androidx.lifecycle.ViewModel>(0), () -> androidx.lifecycle.ViewModel {
    /**
     * Null suppliers are forwarded as they are, except a null owner, which stands for the fragment.
     */
    override fun invoke(): androidx.lifecycle.ViewModel = fragment.getKoin().getViewModel(
        qualifier, state, owner ?: { ViewModelOwner.from(fragment, fragment) }, ResultListViewModel::class,
        parameters
    )
}
