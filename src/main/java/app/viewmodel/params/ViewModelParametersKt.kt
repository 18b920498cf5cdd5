/*
 * Resolves ViewModels from a DependencyScope. lazyViewModelFor builds a ViewModelProvider over the
 * parameters' store and chooses the factory first. resolveViewModelFor then fetches a ViewModel of
 * the parameters' class, keyed by the qualifier when one is set.
 */
package app.viewmodel.params

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.keys.QualifierKey
import di.DependencyScope
import factory.ScopeViewModelFactory
import factory.ScopeViewModelStateFactory

/**
 * Creates a ViewModelProvider on the parameters' store that resolves ViewModels from this scope
 */
fun DependencyScope.lazyViewModelFor(viewModelParameters: ViewModelParameters): ViewModelProvider {
    return ViewModelProvider(viewModelParameters.viewModelStore,
        createViewModelFactory(this@lazyViewModelFor, viewModelParameters))
}

/**
 * Resolves the ViewModel, keyed by the qualifier when the parameters have one
 */
fun <T : ViewModel> ViewModelProvider.resolveViewModel(
    viewModelParameters: ViewModelParameters,
    qualifier: QualifierKey?,
    viewModelClass: Class<T>
): T {
    // The branch tests the parameters' qualifier, while the key comes from the qualifier argument;
    // resolveViewModelFor passes the same value for both.
    return if (viewModelParameters.qualifier != null) {
        this[qualifier.toString(), viewModelClass]
    } else {
        this[viewModelClass]
    }
}

private fun createViewModelFactory(scope: DependencyScope, viewModelParameters: ViewModelParameters)
        : ViewModelProvider.Factory =
    if (viewModelParameters.extras != null && viewModelParameters.state != null) {
        ScopeViewModelStateFactory(scope, viewModelParameters)
    } else {
        ScopeViewModelFactory(scope, viewModelParameters)
    }

fun ViewModelProvider.resolveViewModelFor(viewModelParameters: ViewModelParameters): ViewModel {
    return resolveViewModel(
        viewModelParameters,
        viewModelParameters.qualifier,
        viewModelParameters.clazz.java
    )
}
