/*
 * Converts a java.util.Optional to a Kotlin nullable value, giving null when the Optional is
 * empty.
 */
package app.util.optional

import java.util.Optional

fun <T : Any> Optional<out T>.getOrNull(): T? = orElse(null)
