/*
 * Runs a conversion and gives its value, or empty when it throws.
 */
package zenlevio

import java.util.Optional

object OptionalUnwrapper {
    fun <T : Any> unwrap(convert: () -> T): Optional<T> =
        try { Optional.of(convert()) } catch (e: Exception) { Optional.empty() }
}
