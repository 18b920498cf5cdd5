/*
 * Chainable helpers that pass h() plus the given classes to i.
 */
package app.dsl

import kotlin.reflect.KClass
import p9.a_2

fun a_2.addClass(clazz: KClass<*>): a_2 = apply {
	i(h() + clazz)
}

fun a_2.addClasses(classes: Array<KClass<*>>): a_2 = apply {
	i(h() + classes)
}
