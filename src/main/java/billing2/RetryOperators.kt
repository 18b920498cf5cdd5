/*
 * Adds retry with back-off to two reactive stream types whose library sits behind short names.
 * Each extension wraps its stream in a retry handler. That handler's apply folds the stream of
 * errors into lists of failures, using a list-appending combiner, and passes each list to a delay
 * handler. The delay handler ends the retries with a BillingException when a billing-version
 * message appears, or with a CompositeException once maxRetries is reached. Otherwise it returns a
 * stream built from a wait that doubles with each failure, in the given unit.
 */
package billing2

import A9.Publisher
import io.brirovan.billing.exceptions.BillingException
import io.reactivex.rxjava3.exceptions.CompositeException
import j8.j_2
import n7.BiFunction
import n7.Function
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import kotlin.random.Random

/**
 * Appends the new error to the failures so far, returning a new list and leaving t1 unchanged; one
 * shared instance serves every handler.
 */
private class SingleErrorCombiner private constructor() : BiFunction<List<Throwable>, Throwable, List<Throwable>> {
    override fun apply(t1: List<Throwable>, t2: Throwable): List<Throwable> {
        return t1 + t2
    }

    companion object {
        val instance = SingleErrorCombiner()
    }
}

/**
 * Same appending rule as SingleErrorCombiner, kept as a separate instance for the observable path.
 */
private class FlowableErrorCombiner private constructor() : BiFunction<List<Throwable>, Throwable, List<Throwable>> {
    override fun apply(t1: List<Throwable>, t2: Throwable): List<Throwable> {
        return t1 + t2
    }

    companion object {
        val instance = FlowableErrorCombiner()
    }
}

private class SingleRetryHandler(
    private val maxRetries: Long?,
    private val delay: Long,
    private val maxDelay: Long?,
    private val minDelay: Long,
    private val exponential: Boolean,
    private val unit: TimeUnit
) : Function<k7.Flowable<Throwable>, Publisher<*>> {
    override fun apply(errors: k7.Flowable<Throwable>): Publisher<*> {
        // The fold starts from an empty list with the shared combiner, and each resulting list
        // goes to a fresh SingleDelayHandler built from this handler's settings.
        return errors
            .C(emptyList<Throwable>(), SingleErrorCombiner.instance)
            .E(1)
            .r(SingleDelayHandler(maxRetries, delay, maxDelay, minDelay, exponential, unit))
    }
}

private class SingleDelayHandler(
    private val maxRetries: Long?,
    private val delay: Long,
    private val maxDelay: Long?,
    private val minDelay: Long,
    private val exponential: Boolean,
    private val unit: TimeUnit
) : Function<List<Throwable>, Publisher<*>> {
    override fun apply(exceptions: List<Throwable>): Publisher<*> {
        // The list length is the number of failures seen, so it serves as both the retry count and
        // the back-off exponent.
        val count = exceptions.size

        // an outdated billing API fails at once instead of being retried
        val brvException = exceptions.firstOrNull { it is RuntimeException && it.message.let { message -> message != null && m8.h_2.I(message, "Google Play In-app Billing API version is less than", false, 2, null) } }

        // This check comes before the retry limit, so the message ends retries even on the first
        // failure; code 3 and that message go into the BillingException.
        if (brvException != null) {
            B9.a_2.a.a("[single] billing version is not supported")
            return k7.Flowable.o(BillingException(3, brvException.message))
        }

        // With maxRetries 3, a third failure (count 3) stops with every collected error wrapped in
        // one CompositeException; null means no limit.
        if (maxRetries != null && count >= maxRetries) {
            B9.a_2.a.a("[single] max reached")
            return k7.Flowable.o(CompositeException(exceptions))
        }

        // The wait doubles per failure: delay 500 gives 500, 1000 and 2000 for counts 1, 2 and 3;
        // an empty list gives pow(-1) = 0.5, which truncates to a wait of 0.
        var toWait = delay * 2.0.pow(count - 1).toLong()

        // maxDelay takes part here only when set; when it is absent, Long.MAX_VALUE is passed in
        // its place.
        toWait = j_2.e(toWait, maxDelay ?: Long.MAX_VALUE)

        // Shadows the field for this call: a minDelay at or above the wait is dropped to 0, so
        // with a wait of 2000 a minDelay of 500 stays but 3000 becomes 0.
        val minDelay = if (minDelay >= toWait) 0L else minDelay

        if (exponential) {
            // When the flag is set, the wait is picked at random in [minDelay, toWait), with the
            // upper bound excluded; without it, the plain doubled wait is used.
            toWait = Random.nextLong(minDelay, toWait)
        }

        B9.a_2.a.a("[single] delay: $toWait")

        return k7.Flowable.L(toWait, unit)
    }
}

/**
 * Passes one SingleRetryHandler carrying all settings; the defaults leave no minimum, no limit on
 * retries or delay, and no random spread.
 */
fun <T : Any> k7.u_2<T>.retryObservable(
    delay: Long,
    unit: TimeUnit,
    minDelay: Long = 0L,
    maxRetries: Long? = null,
    maxDelay: Long? = null,
    exponential: Boolean = false
): k7.u_2<T> {
    return this.G(
        SingleRetryHandler(
            maxRetries,
            delay,
            maxDelay,
            minDelay,
            exponential,
            unit
        )
    )
}

private class FlowableRetryHandler(
    private val maxRetries: Long?,
    private val delay: Long,
    private val exponential: Boolean,
    private val unit: TimeUnit
) : Function<k7.Observable<Throwable>, k7.ObservableSource<*>> {
    override fun apply(errors: k7.Observable<Throwable>): k7.ObservableSource<*> {
        // Same pipeline as SingleRetryHandler, but on the observable type and without minDelay or
        // maxDelay.
        return errors
            .m0(emptyList<Throwable>(), FlowableErrorCombiner.instance)
            .q0(1)
            .G(FlowableDelayHandler(maxRetries, delay, exponential, unit))
    }
}

private class FlowableDelayHandler(
    private val maxRetries: Long?,
    private val delay: Long,
    private val exponential: Boolean,
    private val unit: TimeUnit
) : Function<List<Throwable>, k7.ObservableSource<*>> {
    override fun apply(exceptions: List<Throwable>): k7.ObservableSource<*> {
        val count = exceptions.size

        // an outdated billing API fails at once instead of being retried
        val brvException = exceptions.firstOrNull { it is RuntimeException && it.message.let { message -> message != null && m8.h_2.I(message, "Google Play In-app Billing API version is less than", false, 2, null) } }

        if (brvException != null) {
            B9.a_2.a.a("[observable] billing version is not supported")
            return k7.Observable.A(BillingException(3, brvException.message))
        }

        if (maxRetries != null && count >= maxRetries) {
            B9.a_2.a.a("[observable] max reached")
            return k7.Observable.A(CompositeException(exceptions))
        }

        // Same doubling as the single path, with no maxDelay cap applied afterwards.
        var toWait = delay * 2.0.pow(count - 1).toLong()

        if (exponential) {
            // The random wait lies in [0, toWait), so this path has no lower bound.
            toWait = Random.nextLong(toWait)
        }

        B9.a_2.a.a("[observable] delay: $toWait")

        return k7.Observable.G0(toWait, unit)
    }
}

// Extension functions for retry
fun <T : Any> k7.Observable<T>.retryFlowable(
    delay: Long,
    unit: TimeUnit,
    maxRetries: Long? = null,
    exponential: Boolean = false
): k7.Observable<T> {
    // Only maxRetries, delay, exponential and unit reach this handler, so waits here have no cap
    // and no floor.
    return this.l0(
        FlowableRetryHandler(
            maxRetries,
            delay,
            exponential,
            unit
        )
    )
}
