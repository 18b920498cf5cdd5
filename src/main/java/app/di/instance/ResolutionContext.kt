/*
 * Holds the scope for one resolution and builds its parameters once, using the empty holder when
 * no factory is given.
 */
package app.di.instance

import app.di.Koin
import app.di.parameter.EmptyParametersHolder
import app.di.parameter.ParametersHolder
import app.di.scope.Scope

class ResolutionContext(
    private val koin: Koin,
    val scope: Scope,
    private val factory: (() -> ParametersHolder)? = null,
) {
    val parameters: ParametersHolder = factory?.invoke() ?: EmptyParametersHolder.get()
}
