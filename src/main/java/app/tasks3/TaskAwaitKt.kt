/*
 * Bridges a Play services Task into a coroutine. A task that has already finished is unwrapped at
 * once. Otherwise the caller suspends until a completion listener resumes it with the result,
 * fails it with the task's exception, or cancels it.
 */
package app.tasks3

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Awaits the completion of tasks. When Task completes executing, the await returns the resulting value.
 */
suspend fun <T : Any> Task<T>.await(): T = awaitImpl(null)


/**
 * Awaits the completion of tasks. When Task completes executing, the await returns the resulting value.
 *
 * When the call to this function is cancelled the specified [cancellationTokenSource] gets cancelled.
 */
@Suppress("SameParameterValue")
private suspend fun <T : Any> Task<T>.awaitImpl(cancellationTokenSource: CancellationTokenSource?): T {
	// A finished task is read synchronously, so no listener is added and nothing suspends. A
	// cancelled task with no exception becomes a CancellationException rather than a result.
	if (isComplete) {
		val e = exception
		return if (e == null) {
			if (isCanceled) {
				throw CancellationException("Task $this was cancelled normally.")
			} else {
				result
			}
		} else {
			val throwable = e as Throwable
			throw throwable
		}
	} else {
		return suspendCancellableCoroutine { cont ->
			addOnCompleteListener(DirectExecutor, OnCompleteListener<T> {
				val exception = it.exception
				if (exception == null) {
					// A cancelled task cancels the continuation, so the awaiting coroutine sees
					// cancellation instead of a value.
					if (it.isCanceled) cont.cancel() else cont.resume(it.result)
				} else {
					cont.resumeWithException(exception)
				}
			})

			// await passes null here, so through that entry point cancelling the coroutine leaves
			// the task itself running.
			if (cancellationTokenSource != null) cont.invokeOnCancellation { cancellationTokenSource.cancel() }
		}
	}
}
