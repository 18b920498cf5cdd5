package start

import io.reactivex.rxjava3.core.Completable
import org.junit.Assert.assertEquals
import org.junit.Test
import rxretry.retryWithDelay
import java.util.concurrent.TimeUnit

/**
 * The splash's consent retry: an error the mapper lets through (null) is retried after the delay,
 * up to the limit; any other error ends the stream at once with what the mapper returned.
 */
class RetryWithDelayTest {
    private class Retryable : RuntimeException()

    @Test
    fun retryableErrorsAreRetriedUntilTheLimitThenPassedOn() {
        var attempts = 0
        val source = Completable.defer { attempts++; Completable.error(Retryable()) }

        source.retryWithDelay(1L, TimeUnit.MILLISECONDS, true, 3) { error, _ -> if (error is Retryable) null else error }
            .test().await().assertError(Retryable::class.java)

        assertEquals(4, attempts)
    }

    @Test
    fun otherErrorsAreNotRetried() {
        var attempts = 0
        val source = Completable.defer { attempts++; Completable.error(IllegalStateException()) }

        source.retryWithDelay(1L, TimeUnit.MILLISECONDS, false, 10) { error, _ -> if (error is Retryable) null else error }
            .test().await().assertError(IllegalStateException::class.java)

        assertEquals(1, attempts)
    }

    @Test
    fun aRetryThatSucceedsCompletes() {
        var attempts = 0
        val source = Completable.defer { if (attempts++ < 2) Completable.error(Retryable()) else Completable.complete() }

        source.retryWithDelay(1L, TimeUnit.MILLISECONDS, true, 10) { error, _ -> if (error is Retryable) null else error }
            .test().await().assertComplete()

        assertEquals(3, attempts)
    }
}
