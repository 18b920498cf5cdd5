/*
 * Checks how LogMessageFormatter turns values into log text, and how it prefixes stream events
 * with the stream name in brackets.
 */
package app.logging2

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Optional

class LogMessageFormatterTest {
    @Test
    fun containersAreSummarisedAndNestedValuesRenderedRecursively() {
        val f = LogMessageFormatter
        assertEquals("null", f.valueToString(null))
        // A Pair prints its parts in parentheses, and the list inside is reduced to its element
        // count.
        assertEquals("(1, 2 elements)", f.valueToString(Pair(1, listOf("a", "b"))))
        // Inside a Triple, null and an empty Optional print as "null" and "Optional.empty".
        assertEquals("(x, null, Optional.empty)", f.valueToString(Triple("x", null, Optional.empty<Any>())))
        // A present Optional wraps a summary of its content; here a map, counted by its entries.
        assertEquals("Optional[1 entries]", f.valueToString(Optional.of(mapOf(1 to 2))))
        // A sequence is counted like a list.
        assertEquals("3 elements", f.valueToString(sequenceOf(1, 2, 3)))
    }

    @Test
    fun rangesAreShownAsTheyPrintRatherThanCounted() {
        assertEquals("1..5", LogMessageFormatter.valueToString(1..5))
        // Ranges print as their toString, so a downTo progression shows its step.
        assertEquals("5 downTo 1 step 1", LogMessageFormatter.valueToString(5 downTo 1))
        assertEquals("a..c", LogMessageFormatter.valueToString('a'..'c'))
        assertEquals("1..3", LogMessageFormatter.valueToString(1L..3L))
    }

    @Test
    fun eventsArePrefixedWithTheStreamName() {
        assertEquals("[logs] Request 5", LogMessageFormatter.formatRequest("logs", 5))
        assertEquals("[s] Next: v", LogMessageFormatter.formatNext("s", "v"))
        assertEquals("[s] Complete", LogMessageFormatter.formatComplete("s"))
    }
}
