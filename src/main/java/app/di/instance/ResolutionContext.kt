/*
 * Holds the scope for one resolution and builds its parameters once, using the empty holder when
 * no factory is given.
 */
package app.di.instance

import org.koin.core.Koin
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResolutionContext(
    private val koin: Koin,
    val scope: Scope,
    private val factory: (() -> ParametersHolder)? = null,
) {
    val parameters: ParametersHolder = factory?.invoke() ?: emptyParametersHolder()
}
