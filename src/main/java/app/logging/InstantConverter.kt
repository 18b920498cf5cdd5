/*
 * Converts an Instant to and from epoch milliseconds, so any sub-millisecond precision is dropped
 * on serialize.
 */
package app.logging

import java.time.Instant
import zenlevio.StringConverter

object InstantConverter: StringConverter<Instant, Long> {
    override fun map(output: Instant): Long = output.toEpochMilli()

    override fun unmap(output: Long): Instant = Instant.ofEpochMilli(output)
}
