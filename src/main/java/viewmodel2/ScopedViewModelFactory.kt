/*
 * Builds view models for the lifecycle provider by resolving them from a scope with the class,
 * qualifier and parameters held in ViewModelParameters; the requested modelClass is ignored.
 */
package viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.scope.Scope
import app.viewmodel.params.ViewModelParameters

class ScopedViewModelFactory(
    private val scope: Scope,
    private val parameters: ViewModelParameters
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        scope.get<T>(
            clazz = parameters.clazz,
            qualifier = parameters.qualifier,
            parameters = parameters.parameters
        )
}
