/*
 * Forwards a context, defaulting to a_2, and the declaration block to a_2.c.
 */
package koin.ext

import m9.b_2
import koin.ext.a_2
import koin.ext.c_2

fun startKoin(
    koinContext: c_2 = a_2,
    appDeclaration: b_2.() -> Unit
): b_2 = a_2.c(koinContext, appDeclaration)
