/*
 * Keeps a total and a per-session compression count in two stored values. resetCounts adds one to
 * both. resetPerSessionCount sets only the per-session count to 0, so counts of 5 and 2 become 5
 * and 0.
 */
package app.logging

import app.rx.state.RxValueState
import app.rx.state.update

/**
 * Counts compressions, in total and per session.
 */
class CompressionCounter(
    private val compressedCountRepo: RxValueState<Int>,
    private val compressedCountPerSessionRepo: RxValueState<Int>
) {
    val compressionCount get() = compressedCountRepo.get()

    // Increments both the total and the per-session count
    fun resetCounts() {
        compressedCountRepo.update { it + 1 }
        compressedCountPerSessionRepo.update { it + 1 }
    }

    fun resetPerSessionCount() {
        compressedCountPerSessionRepo.update { 0 }
    }
}
