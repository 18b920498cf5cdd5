/*
 * Pairs a Long duration with a nullable value of any type.
 */
package app.combine

data class TimedValue(
    val duration: Long,
    val value: Any?
)
