/*
 * Checks SlotValueMapper: a slot name found in the map gives its form id, and a missing name
 * throws IllegalArgumentException that names the slot.
 */
package forms.dialog

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class SlotValueMapperTest {
    @Test
    fun aKnownSlotGivesItsFormIdAndAMissingOneFails() {
        val slots = mapOf("rate" to "form-1")
        assertEquals("form-1", SlotValueMapper("rate").apply(slots))
        val error = assertThrows(IllegalArgumentException::class.java) { SlotValueMapper("exit").apply(slots) }
        assertEquals("Slot does not exist: exit", error.message)
    }
}
