/*
 * Adapts per-value optional conversions to Optional-to-Optional map and unmap; an empty argument
 * stays empty and never reaches the per-value hook.
 */
package zenlevio

import java.util.Optional

interface ZenleVio<I : Any, O : Any> : StringConverter<Optional<I>, Optional<O>> {
    fun unmapOptional(output: O): Optional<I>

    fun mapOptional(input: I): Optional<O>

    override fun map(input: Optional<I>): Optional<O> =
            input.flatMap(::mapOptional)

    override fun unmap(output: Optional<O>): Optional<I> =
            output.flatMap(::unmapOptional)
}
