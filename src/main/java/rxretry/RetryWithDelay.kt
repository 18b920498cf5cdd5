package rxretry

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import java.util.concurrent.TimeUnit

/**
 * Resubscribes after an error, waiting delay (doubled per retry when exponential). errorMapper gets
 * the error and the retry number: null lets it be retried, otherwise the stream fails with what it
 * returns. After maxRetries retries the last error is passed on.
 */
fun Completable.retryWithDelay(
    delay: Long,
    unit: TimeUnit,
    exponential: Boolean,
    maxRetries: Int,
    errorMapper: (Throwable, Int) -> Throwable?
): Completable = retryWhen { errors ->
    errors.zipWith(Flowable.range(1, Int.MAX_VALUE)) { error, retry -> error to retry }
        .flatMap { (error, retry) ->
            val mapped = errorMapper(error, retry)
            when {
                mapped != null -> Flowable.error(mapped)
                retry > maxRetries -> Flowable.error(error)
                else -> Flowable.timer(if (exponential) delay shl (retry - 1) else delay, unit)
            }
        }
}
