/*
 * Wraps a stored Int session count. reset adds one to it, and isFirstSession holds while the count
 * is 0 or 1.
 */
package app.logging

import app.rx.state.RxValueState
import app.rx.state.update

/**
 * Counts app sessions.
 */
class SessionCounter(
    private val sessionCountRepo: RxValueState<Int>
) {
    // Increments the stored session count
    fun reset() {
        sessionCountRepo.update { i -> i + 1 }
    }

    fun isFirstSession() = sessionCountRepo.get() <= 1

    val sessionCount: Int get() = sessionCountRepo.get()
}
