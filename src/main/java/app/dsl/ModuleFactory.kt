/*
 * Creates an a_2 from the two flags, then runs the declaration block on it.
 */
package app.dsl

import app.di.ext.a_2

fun createModule(
	createdAtStart: Boolean = false,
	allowOverride: Boolean = false,
	moduleDeclaration: a_2.() -> Unit
): a_2 {
	return a_2(createdAtStart, allowOverride).apply(moduleDeclaration)
}
