/*
 * Keeps one slot in a single volatile field whose values are changed through an atomic field
 * updater. tryAcquire claims a free slot and lock parks the caller as the stored waiter. unlock
 * either records a release or resumes that waiter. takeCancelled puts the slot back to taken and
 * reports whether a release happened in between. clearWaiters frees the slot, and a and b forward
 * the base class's calls to tryAcquire and clearWaiters.
 */
package app.coroutines

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

internal class SuspendingLock : s8.c_2<LockOwner>() {
    // State picture:
    //   null - slot is free
    //   LockedEmptyToken - slot taken, nobody waiting
    //   LockedToken - unlock() ran and was not taken yet
    //   CancellableContinuation - suspended in lock()
    @Volatile
    private var _state: Any? = null

    override fun a(owner: LockOwner): Boolean = tryAcquire(owner)

    override fun b(owner: LockOwner): Array<Continuation<Unit>?> = clearWaiters(owner)

    fun tryAcquire(owner: LockOwner): Boolean {
        // Any non-null state counts as taken, including a recorded release or a stored waiter, so
        // only a free slot can be claimed.
        if (!stateUpdater.compareAndSet(this, null, LockedEmptyToken)) {
            return false
        }

        return true
    }

    suspend fun lock() {
        suspendCancellableCoroutine { cont ->
            if (!stateUpdater.compareAndSet(this, LockedEmptyToken, cont)) {
                // State changed in between: resume at once
                cont.resume(Unit)
            }
        }
    }

    fun clearWaiters(owner: LockOwner): Array<Continuation<Unit>?> {
        stateUpdater.set(this, null)
        return s8.b_2.a
    }

    fun unlock() {
        // A failed compareAndSet means the state changed under us, so the loop reads it again and
        // retries.
        while (true) {
            val state = _state
            when {
                state == null -> return
                state === LockedToken -> return // unlocked already
                state === LockedEmptyToken -> {
                    if (stateUpdater.compareAndSet(this, state, LockedToken)) return // released without waiters
                }
                else -> { // has a waiter
                    if (stateUpdater.compareAndSet(this, state, LockedEmptyToken)) {
                        (state as CancellableContinuation<Unit>).resume(Unit)
                        return
                    }
                }
            }
            // look on state again
        }
    }

    fun takeCancelled(): Boolean {
        // The !! throws when the slot is free, so this call must follow a successful tryAcquire.
        val state = stateUpdater.getAndSet(this, LockedEmptyToken)!!

        // true if unlock() ran since the last take
        return state === LockedToken
    }

    companion object {
        private val stateUpdater = AtomicReferenceFieldUpdater.newUpdater(
            SuspendingLock::class.java,
            Any::class.java,
            "_state"
        )
    }
}
