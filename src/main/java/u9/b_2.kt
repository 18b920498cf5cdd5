@file:JvmName("b_2")

package u9

import java.util.Locale
import org.koin.core.qualifier.Qualifier as a_2
import org.koin.core.qualifier.StringQualifier as c_2

fun a(name: String): c_2 = c_2(name)

/**
 * Uses toString, lowercased in the default locale, so the resulting name can differ between
 * locales.
 */
fun Enum<*>.b(): a_2 =
    c_2(this.toString().lowercase(Locale.getDefault()))

fun c(enum: Enum<*>): a_2 {
    return enum.b()
}
