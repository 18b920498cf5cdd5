/*
 * Provides a producer-coroutine builder and a suspending close hook for its body. launchProducer
 * creates a channel, combines the given context with the scope's, wraps both in a DrawableIds
 * coroutine, attaches any completion handler, and then starts the block with that coroutine as its
 * receiver. Inside the block, awaitClose2 suspends until close and then runs the cleanup.
 */
package app.flow

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow

suspend fun BaseItemBinding.awaitClose2(block: () -> Unit) {
    // The receiver is compared by identity with the current Job, so a call from any other
    // coroutine fails with IllegalStateException.
    check(kotlin.coroutines.coroutineContext[Job] === this) { "awaitClose() can only be invoked from the producer context" }
    try {
        return suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // The cleanup runs in finally, so it executes both after a normal close and when the
        // waiting coroutine is cancelled.
        block()
    }
}

fun <T> CoroutineScope.launchProducer(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((Throwable?) -> Unit)? = null,
    block: suspend BaseItemBinding.() -> Unit,
): DialogStyles {
    val channel = OutputFolder.createChannel<T>(capacity, onBufferOverflow)
    val newCoroutineContext = newCoroutineContext(context)
    val coroutine = DrawableIds(newCoroutineContext, channel)
    // Apply onCompletion handler if provided
    onCompletion?.let { coroutine.invokeOnCompletion(it) }
    coroutine.start(start, coroutine, block)
    return coroutine
}
