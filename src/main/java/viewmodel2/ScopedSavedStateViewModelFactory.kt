/*
 * Resolves view models from a scope and hands each one the SavedStateHandle that the lifecycle
 * base factory creates for it. The base factory needs the extras as its registry owner, so
 * construction fails without them.
 */
package viewmodel2

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import parameter.ParametersHolder
import savedstate.SavedStateParameters
import scope.Scope
import app.viewmodel.params.ViewModelParameters

/**
 * error() throws an IllegalStateException while the object is being built whenever
 * parameters.extras is null.
 */
class ScopedSavedStateViewModelFactory(
    private val scope: Scope,
    val parameters: ViewModelParameters,
) : AbstractSavedStateViewModelFactory(
    parameters.extras
        ?: error("Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"),
    parameters.state
) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ) = scope.get<T>(
        clazz = parameters.clazz,
        qualifier = parameters.qualifier
    ) {
        // Falls back to an empty holder when no parameters were supplied
        val modelArgs = parameters.parameters?.invoke() ?: ParametersHolder()
        // The handle and the model arguments are combined so the resolved view model receives
        // both.
        SavedStateParameters.create(handle, modelArgs)
    }
}
