/*
 * Picks one slot's form id from the slot map, failing when that slot is absent.
 */
package forms.dialog

import io.reactivex.rxjava3.functions.Function

internal class SlotValueMapper(
    private val slot: String
) : Function<Map<String, String>, String> {
    override fun apply(t: Map<String, String>): String = requireNotNull(t[slot]) {
        "Slot does not exist: $slot"
    }
}
