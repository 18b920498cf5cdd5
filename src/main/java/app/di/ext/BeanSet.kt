/*
 * Adds a definition to a hash set, throwing on a duplicate unless bean.options.override is true.
 */
package app.di.ext

import java.util.HashSet

import org.koin.core.error.DefinitionOverrideException

import org.koin.core.definition.BeanDefinition

fun HashSet<BeanDefinition<*>>.addDefinition(bean: BeanDefinition<*>) {
    val added = add(bean)
    if (!added && !bean.options.override) {
        throw DefinitionOverrideException("Definition '$bean' try to override existing definition. Please use override option to fix it")
    } else if (!added && bean.options.override) {
        // HashSet.add never replaces an equal element, so removing first makes the new bean the
        // stored one.
        remove(bean)
        add(bean)
    }
}
