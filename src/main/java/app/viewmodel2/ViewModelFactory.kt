/*
 * Builds a view model by finding initializers whose class exactly equals the requested one and
 * running the lambda on the given extras.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory constructor(
    vararg initializers: ViewModelInitializer
) : ViewModelProvider.Factory {
    private val initializers = initializers
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: ViewModelExtras): T {
        // The last initializer registered for the class wins
        var vm: T? = null
        for (viewModelInitializer in initializers) {
            if (viewModelInitializer.clazz == modelClass) {
                vm = viewModelInitializer.initializer(extras) as? T
            }
        }
        // No match, or a result that can't be cast to T, ends here; a subclass never matches its
        // parent's initializer.
        return vm ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
