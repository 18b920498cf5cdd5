/*
 * Builds and starts coroutines from plain function objects by wrapping them in continuation
 * classes from the Kotlin runtime. createCoroutine lets compiled suspend lambdas build themselves
 * through create and wraps anything else in a two-step start block. runWithTwoArgs instead calls
 * its block at once with a completion wrapper. Each wrapper comes in two forms: a restricted one
 * when the completion's context is EmptyCoroutineContext, and a context-carrying one otherwise.
 * Every result passes through throwOnFailure, so a failure is rethrown rather than returned.
 */
package coroutines

/**
 * Used by wrapContinuation for an empty context: it rethrows a failed result and otherwise hands
 * the value on to completion unchanged.
 */
internal class EmptyContextCompletion(completion: V7.Continuation<Any?>) :
    kotlin.coroutines.jvm.internal.RestrictedContinuationImpl(completion) {
    override fun invokeSuspend(result: Any?): Any? {
        R7.ResultKt.throwOnFailure(result)
        return result
    }
}

/**
 * Context-carrying twin of EmptyContextCompletion, picked when the completion has a non-empty
 * context.
 */
internal class ContextCompletion(completion: V7.Continuation<Any?>, context: V7.CoroutineContext) :
    kotlin.coroutines.jvm.internal.ContinuationImpl(completion, context) {
    override fun invokeSuspend(result: Any?): Any? {
        R7.ResultKt.throwOnFailure(result)
        return result
    }
}

internal fun d8.Function2<Any?, V7.Continuation<Any?>, Any?>.createCoroutine(
    receiver: Any?,
    completion: V7.Continuation<Any?>
): V7.Continuation<Unit> {
    // Every later step uses the probed continuation rather than completion itself, so a debug
    // probe that wraps it is kept.
    val probeCompletion = kotlin.coroutines.jvm.internal.probeCoroutineCreated(completion)
    // A compiled suspend lambda already has its own state machine, so its create builds the
    // coroutine directly, with no wrapper.
    return if (this is kotlin.coroutines.jvm.internal.BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        val context = probeCompletion.context
        if (context === V7.EmptyCoroutineContext)
            CoroutineStartBlock(probeCompletion, this, receiver)
        else
            ContextCoroutineStart(probeCompletion, context, this, receiver)
    }
}

internal class CoroutineStartBlock(
    completion: V7.Continuation<Any?>,
    private val block: d8.Function2<Any?, V7.Continuation<Any?>, Any?>,
    private val receiver: Any?
) : kotlin.coroutines.jvm.internal.RestrictedContinuationImpl(completion) {
    // 0: not started yet, 1: block started and now resumed with its result, 2: completed
    private var label = 0

    /**
     * The first resume runs block with this object as its continuation; if the block suspends, its
     * later result re-enters with label 1.
     */
    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                R7.ResultKt.throwOnFailure(result)
                block.invoke(receiver, this)
            }
            // The block's eventual result is passed through as the final value; any further resume
            // reaches the else branch and throws.
            1 -> {
                label = 2
                R7.ResultKt.throwOnFailure(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}

/**
 * Same two-step machine as CoroutineStartBlock, used when the completion carries a non-empty
 * context.
 */
internal class ContextCoroutineStart(
    completion: V7.Continuation<Any?>,
    context: V7.CoroutineContext,
    private val block: d8.Function2<Any?, V7.Continuation<Any?>, Any?>,
    private val receiver: Any?
) : kotlin.coroutines.jvm.internal.ContinuationImpl(completion, context) {
    // 0: not started yet, 1: block started and now resumed with its result, 2: completed
    private var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        return when (label) {
            0 -> {
                label = 1
                R7.ResultKt.throwOnFailure(result)
                block.invoke(receiver, this)
            }
            1 -> {
                label = 2
                R7.ResultKt.throwOnFailure(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}

/**
 * Chooses the wrapper class by the same empty-context test that createCoroutine uses.
 */
private fun wrapContinuation(completion: V7.Continuation<Any?>): V7.Continuation<Any?> =
    completion.context.let { context ->
        if (context === V7.EmptyCoroutineContext)
            EmptyContextCompletion(completion)
        else
            ContextCompletion(completion, context)
    }

/**
 * Only ContinuationImpl instances can be intercepted; any other continuation, including the
 * restricted ones, is returned as it is.
 */
internal fun V7.Continuation<Any?>.intercepted(): V7.Continuation<Any?> =
    (this as? kotlin.coroutines.jvm.internal.ContinuationImpl)?.intercepted() ?: this

internal fun d8.Function3<Any?, Any?, V7.Continuation<Any?>, Any?>.runWithTwoArgs(
    first: Any?,
    second: Any?,
    completion: V7.Continuation<Any?>
): Any? {
    val wrapper = kotlin.coroutines.jvm.internal.probeCoroutineCreated(completion)
        .let { wrapContinuation(it) }
    // The block runs at once on the caller's thread with no interception, and its return value,
    // possibly the suspension marker, goes straight back to the caller.
    return invoke(first, second, wrapper)
}
