package forms.dialog

import io.reactivex.rxjava3.functions.Function as h_2

internal class SlotValueMapper(
    private val slot: String
) : h_2<Map<String, String>, String> {
    /**
     * A missing key throws IllegalArgumentException; this never returns null.
     */
    override fun apply(t: Map<String, String>): String = requireNotNull(t[slot]) {
        "Slot does not exist: $slot"
    }
}
