/*
 * Turns logged values and stream events into short one-line messages for the Rx logging helpers.
 * valueToString summarises a value, and each format function prefixes an already converted string
 * with the stream name in brackets.
 */
package app.logging2

import com.bykv.vk.openvk.component.video.hGQ.XX.FC.NfFS
import java.util.Optional

object LogMessageFormatter {

    /**
     * Pairs, triples and Optionals are rendered recursively, while maps and collections are shown
     * only by size, so Pair(1, listOf("a", "b")) gives "(1, 2 elements)". Collection is tested
     * before Iterable so that its size is read without iterating; any other Iterable or Sequence
     * is counted by walking every element.
     */
    fun valueToString(value: Any?): String {
        return when (value) {
            null -> "null"
            is Pair<*, *> ->
                "(${valueToString(value.first)}, ${valueToString(value.second)})"
            is Triple<*, *, *> ->
                "(${valueToString(value.first)}, ${valueToString(value.second)}, ${valueToString(value.third)})"
            is Optional<*> ->
                if (value.isPresent) {
                    "Optional[%s]".format(valueToString(value.get()))
                } else {
                    "Optional.empty"
                }
            is Map<*, *> ->
                "${value.size} entries"
            is Collection<*> ->
                "${value.size} elements"
            is CharProgression ->
                "$value"
            is IntProgression ->
                "$value"
            is LongProgression ->
                "$value"
            is Iterable<*> ->
                "${value.count()} elements"
            is Sequence<*> ->
                "${value.count()} elements"
            else -> value.toString()
        }
    }

    fun formatDispose(name: String) =
        "\uFE0F[$name] Dispose"

    fun formatSubscribe(name: String) =
        "[$name] Subscribe"

    /**
     * For example, name "logs" with n = 5 gives "[logs] Request 5".
     */
    fun formatRequest(name: String, n: Long) =
        "[$name] Request $n"

    fun formatNext(name: String, string: String) =
        "[$name] Next: $string"

    fun formatError(name: String, error: Throwable) =
        "[$name] Error: $error"

    fun formatComplete(name: String) =
        "[$name] Complete"

    fun formatSuccess(name: String, string: String) =
        "${NfFS.uRyYdeFOYkOkCWw}$name] Success: $string"
}
