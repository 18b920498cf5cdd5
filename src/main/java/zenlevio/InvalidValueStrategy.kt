/*
 * Strategies turn a conversion lambda into an Optional, with one hook for input values and one for
 * output values; both strategies here treat the two directions the same way.
 */
package zenlevio

import java.util.Optional

interface InvalidValueStrategy {
    fun <T : Any> onInvalidInput(convert: () -> T): Optional<T>
    fun <T : Any> onInvalidOutput(convert: () -> T): Optional<T>

    class DelegatingInvalidValueStrategy : InvalidValueStrategy {
        // The lambda goes to OptionalUnwrapper.unwrap without being run, so that call decides
        // whether and when the conversion runs.
        override fun <T : Any> onInvalidInput(convert: () -> T): Optional<T> = OptionalUnwrapper.unwrap(convert)
        override fun <T : Any> onInvalidOutput(convert: () -> T): Optional<T> = OptionalUnwrapper.unwrap(convert)
    }
    class Default : InvalidValueStrategy by DelegatingInvalidValueStrategy()
    class EagerInvalidValueStrategy : InvalidValueStrategy {
        /**
         * Runs convert at once and wraps the result, so the Optional is always present and any
         * exception from convert reaches the caller.
         */
        override fun <T : Any> onInvalidInput(convert: () -> T): Optional<T> = Optional.of(convert())
        override fun <T : Any> onInvalidOutput(convert: () -> T): Optional<T> = Optional.of(convert())
    }
}
