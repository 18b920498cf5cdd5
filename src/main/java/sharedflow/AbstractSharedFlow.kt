/*
 * Gives each collector a slot from a lazily grown array and reuses freed slots; allocation and
 * release both run under the flow's monitor.
 */
package sharedflow

import kotlin.coroutines.resume

abstract class AbstractSharedFlow<S : AbstractSharedFlowSlot<*>> {
    protected var slots: Array<S?>? = null // allocated when needed
        private set
    private var nCollectors =
            0 // number of allocated (!free) slots

    private var nextSlotIndex = 0

    protected val collectorCount get() = nCollectors

    protected abstract fun createSlot(): S

    protected abstract fun createSlotArray(size: Int): Array<S?>

    protected fun allocateSlot(): S = synchronized(this) {
        val slots = slots.let { curr ->
            when {
                curr == null -> createSlotArray(2).also { slots = it }
                // When every slot is taken the array doubles, e.g. from 2 to 4 when a third
                // collector arrives.
                nCollectors >= curr.size ->
                    curr.copyOf(2 * curr.size).also { slots = it }
                else -> curr
            }
        }
        var index = nextSlotIndex
        var slot: S
        // Scans in a circle from nextSlotIndex until a slot accepts this flow as its owner.
        do {
            slot = slots[index] ?: createSlot().also { slots[index] = it }
            index++
            if (index >= slots.size) index = 0
        } while (!(slot as AbstractSharedFlowSlot<Any>).allocateOwner(this))
        nextSlotIndex = index
        nCollectors++
        return@synchronized slot
    }

    protected fun freeSlot(slot: S): Unit = synchronized(this) {
        when (--nCollectors) {
            // With no collectors left, the next scan starts again at 0.
            0 -> nextSlotIndex = 0
        }
        (slot as AbstractSharedFlowSlot<Any>).freeOwner(this)
    }.forEach {
        it?.resume(Unit)
    }
}
