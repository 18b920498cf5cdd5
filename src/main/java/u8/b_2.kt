/*
 * Runs coroutine blocks directly in the calling thread: a starts a block and resumes its
 * completion unless it suspends, while b and c run a block on an A_2 receiver and return its
 * outcome or COROUTINE_SUSPENDED, or throw its failure.
 */
@file:JvmName("b_2")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package u8

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.TimeoutCancellationException
import o8.D0_2
import t8.A_2
import t8.I_2

/**
 * Runs [block] in the current thread and resumes [completion] with its result unless it suspends.
 */
fun <T> a(
    block: (T, Continuation<Any?>) -> Any?,
    receiver: T,
    completion: Continuation<Any?>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    var value: Any? = null
    var exception: Throwable? = null
    try {
        val context = completion.context
        val updatedThreadContext = I_2.c(context, null)
        try {
            value = block.invoke(receiver, actualCompletion)
        } finally {
            // This sits in finally so it follows I_2.c even when block throws.
            I_2.a(context, updatedThreadContext)
        }
    } catch (e: Throwable) {
        exception = e
    }
    // A suspended block resumes the continuation itself later, so resuming here too would complete
    // it twice.
    if (exception == null && value === COROUTINE_SUSPENDED) return
    actualCompletion.resumeWith(
        if (exception == null) Result.success(value) else Result.failure(exception)
    )
}

fun <T, R> A_2<T>.b(receiver: R, block: (R, A_2<T>) -> Any?):
        Any? {
    // A throw from block is caught and wrapped in o8.A_2, so it goes through the same completion
    // path as a normal result.
    val result: Any? = try {
        block.invoke(receiver, this)
    } catch (e: Throwable) {
        o8.A_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    // completes the coroutine with the result and reads back its state
    val state = k0(result)
    if (state === D0_2.b) return COROUTINE_SUSPENDED
    if (state is o8.A_2) throw state.a
    return D0_2.h(state)
}

// like b, but a timeout of this coroutine itself does not throw
fun <T, R> A_2<T>.c(
    receiver: R,
    block: (R, A_2<T>) -> Any?
): Any? {
    val result: Any? = try {
        block.invoke(receiver, this)
    } catch (e: Throwable) {
        o8.A_2(e)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = k0(result)
    if (state === D0_2.b) return COROUTINE_SUSPENDED
    if (state is o8.A_2) {
        val cause = state.a
        // When the cause is a TimeoutCancellationException whose a is this receiver, the block's
        // raw result is returned, and if that result is an o8.A_2, its a is thrown.
        if (cause is TimeoutCancellationException && cause.a === this) {
            if (result is o8.A_2) throw result.a
            return result
        } else {
            throw cause
        }
    }
    return D0_2.h(state)
}
