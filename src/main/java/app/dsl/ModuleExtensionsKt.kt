/*
 * Chainable helpers that add the given classes to secondaryTypes.
 */
package app.dsl

import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition

fun BeanDefinition<*>.addClass(clazz: KClass<*>): BeanDefinition<*> = apply {
	secondaryTypes = secondaryTypes + clazz
}

fun BeanDefinition<*>.addClasses(classes: Array<KClass<*>>): BeanDefinition<*> = apply {
	secondaryTypes = secondaryTypes + classes
}
