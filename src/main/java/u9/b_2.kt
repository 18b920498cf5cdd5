/*
 * Builds Koin string qualifiers from plain names or from enum constants lowercased with the
 * default locale.
 */
@file:JvmName("b_2")

package u9

import java.util.Locale
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.StringQualifier

fun a(name: String): StringQualifier = StringQualifier(name)

fun Enum<*>.b(): Qualifier =
    StringQualifier(this.toString().lowercase(Locale.getDefault()))

fun c(enum: Enum<*>): Qualifier {
    return enum.b()
}
