/*
 * Builds an ZenleVio from a plain converter, sending each mapped value through the
 * strategy's input hook and each unmapped value through its output hook.
 */
package zenlevio

import java.util.Optional

class ZenleVioImpl<I : Any, O : Any>(
        val mapper: StringConverter<I, O>,
        private val invalidValueStrategy: InvalidValueStrategy) : ZenleVio<I, O> {

    override fun unmapOptional(output: O): Optional<I> =
            invalidValueStrategy.onInvalidOutput { mapper.unmap(output) }

    override fun mapOptional(input: I): Optional<O> =
            invalidValueStrategy.onInvalidInput { mapper.map(input) }
}
