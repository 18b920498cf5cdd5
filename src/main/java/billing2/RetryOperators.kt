/*
 * Adds retry with back-off to two reactive stream types whose library sits behind short names.
 * Each extension wraps its stream in a retry handler. That handler's apply folds the stream of
 * errors into lists of failures, using a list-appending combiner, and passes each list to a delay
 * handler. The delay handler ends the retries with a BillingException when a billing-version
 * message appears, or with a CompositeException once maxRetries is reached. Otherwise it returns a
 * stream built from a wait that doubles with each failure, in the given unit.
 */
package billing2

import org.reactivestreams.Publisher
import io.brirovan.billing.exceptions.BillingException
import io.reactivex.rxjava3.exceptions.CompositeException
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import timber.log.Timber
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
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
) : Function<Flowable<Throwable>, Publisher<*>> {
    override fun apply(errors: Flowable<Throwable>): Publisher<*> {
        // The fold starts from an empty list with the shared combiner, and each resulting list
        // goes to a fresh SingleDelayHandler built from this handler's settings.
        return errors
            .scan(emptyList<Throwable>(), SingleErrorCombiner.instance)
            .skip(1)
            .flatMap(SingleDelayHandler(maxRetries, delay, maxDelay, minDelay, exponential, unit))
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
        val brvException = exceptions.firstOrNull { it is RuntimeException && it.message.let { message -> message != null && message.contains("Google Play In-app Billing API version is less than") } }

        // This check comes before the retry limit, so the message ends retries even on the first
        // failure; code 3 and that message go into the BillingException.
        if (brvException != null) {
            Timber.d("[single] billing version is not supported")
            return Flowable.error<Any>(BillingException(3, brvException.message))
        }

        // With maxRetries 3, a third failure (count 3) stops with every collected error wrapped in
        // one CompositeException; null means no limit.
        if (maxRetries != null && count >= maxRetries) {
            Timber.d("[single] max reached")
            return Flowable.error<Any>(CompositeException(exceptions))
        }

        // The wait doubles per failure: delay 500 gives 500, 1000 and 2000 for counts 1, 2 and 3;
        // an empty list gives pow(-1) = 0.5, which truncates to a wait of 0.
        var toWait = delay * 2.0.pow(count - 1).toLong()

        // maxDelay takes part here only when set; when it is absent, Long.MAX_VALUE is passed in
        // its place.
        toWait = toWait.coerceAtMost(maxDelay ?: Long.MAX_VALUE)

        // Shadows the field for this call: a minDelay at or above the wait is dropped to 0, so
        // with a wait of 2000 a minDelay of 500 stays but 3000 becomes 0.
        val minDelay = if (minDelay >= toWait) 0L else minDelay

        if (exponential && toWait > minDelay) {
            // When the flag is set, the wait is picked at random in [minDelay, toWait), with the
            // upper bound excluded; without it, the plain doubled wait is used.
            toWait = Random.nextLong(minDelay, toWait)
        }

        Timber.d("[single] delay: $toWait")

        return Flowable.timer(toWait, unit)
    }
}

/**
 * Passes one SingleRetryHandler carrying all settings; the defaults leave no minimum, no limit on
 * retries or delay, and no random spread.
 */
fun <T : Any> Single<T>.retryObservable(
    delay: Long,
    unit: TimeUnit,
    minDelay: Long = 0L,
    maxRetries: Long? = null,
    maxDelay: Long? = null,
    exponential: Boolean = false
): Single<T> {
    return this.retryWhen(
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
) : Function<Observable<Throwable>, ObservableSource<*>> {
    override fun apply(errors: Observable<Throwable>): ObservableSource<*> {
        // Same pipeline as SingleRetryHandler, but on the observable type and without minDelay or
        // maxDelay.
        return errors
            .scan(emptyList<Throwable>(), FlowableErrorCombiner.instance)
            .skip(1)
            .flatMap(FlowableDelayHandler(maxRetries, delay, exponential, unit))
    }
}

private class FlowableDelayHandler(
    private val maxRetries: Long?,
    private val delay: Long,
    private val exponential: Boolean,
    private val unit: TimeUnit
) : Function<List<Throwable>, ObservableSource<*>> {
    override fun apply(exceptions: List<Throwable>): ObservableSource<*> {
        val count = exceptions.size

        // an outdated billing API fails at once instead of being retried
        val brvException = exceptions.firstOrNull { it is RuntimeException && it.message.let { message -> message != null && message.contains("Google Play In-app Billing API version is less than") } }

        if (brvException != null) {
            Timber.d("[observable] billing version is not supported")
            return Observable.error<Any>(BillingException(3, brvException.message))
        }

        if (maxRetries != null && count >= maxRetries) {
            Timber.d("[observable] max reached")
            return Observable.error<Any>(CompositeException(exceptions))
        }

        // Same doubling as the single path, with no maxDelay cap applied afterwards.
        var toWait = delay * 2.0.pow(count - 1).toLong()

        if (exponential && toWait > 0) {
            // The random wait lies in [0, toWait), so this path has no lower bound.
            toWait = Random.nextLong(toWait)
        }

        Timber.d("[observable] delay: $toWait")

        return Observable.timer(toWait, unit)
    }
}

// Extension functions for retry
fun <T : Any> Observable<T>.retryFlowable(
    delay: Long,
    unit: TimeUnit,
    maxRetries: Long? = null,
    exponential: Boolean = false
): Observable<T> {
    // Only maxRetries, delay, exponential and unit reach this handler, so waits here have no cap
    // and no floor.
    return this.retryWhen(
        FlowableRetryHandler(
            maxRetries,
            delay,
            exponential,
            unit
        )
    )
}
