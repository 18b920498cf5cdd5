package app.colorhsv

/**
 * Ensures that the given [value] stays within the range between the [start] and [end] values.
 * @param value the value to check
 * @param start the minimum value
 * @param end the maximum value
 * @return `start` if the value is less than start and `end` if the value is greater than
 * end, else it just returns `value`
 */
internal fun <T> clamp(
    value: T,
    start: T,
    end: T,
): T where T : Number, T : Comparable<T> = value.coerceAtLeast(start).coerceAtMost(end)

/**
 * Converts radians to degrees
 * @param radians the value in radians
 * @return the conversion to degrees
 */
internal fun radiansToDegrees(radians: Float): Float = radians * 180f / Math.PI.toFloat()

/**
 * Converts degrees to radians
 * @param degrees the value in degrees
 * @return the conversion to radians
 */
internal fun degreesToRadians(degrees: Float): Float = degrees / 180f * Math.PI.toFloat()
