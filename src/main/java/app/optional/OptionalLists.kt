/*
 * Mapping over a collection where each element may give no value.
 */
package app.optional

import java.util.Optional

/** The present values of [transform] over the elements, in their order. */
fun <T, R : Any> Iterable<T>.mapPresent(transform: (T) -> Optional<R>): List<R> =
    mapNotNull { transform(it).orElse(null) }
