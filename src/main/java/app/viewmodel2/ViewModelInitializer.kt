/*
 * Pairs a Java class with the lambda that builds its view model.
 */
package app.viewmodel2

import androidx.lifecycle.ViewModel

class ViewModelInitializer(
    val clazz: Class<*>,
    val initializer: (ViewModelExtras) -> ViewModel
)
