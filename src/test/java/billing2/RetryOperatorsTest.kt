/*
 * Exercises the retryObservable extension on Single and retryFlowable on Observable, each with a 1
 * ms delay. Every source is deferred, so each subscription counts one attempt and shows how many
 * times the operator resubscribed. awaitDone caps each wait at five seconds.
 */
package billing2

import io.brirovan.billing.exceptions.BillingException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.exceptions.CompositeException
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.concurrent.TimeUnit

/** The billing retries: they retry until success, give up after the maximum, and never retry an old billing API. */
class RetryOperatorsTest {
    /**
     * Returns a Single that fails with message on the first failures attempts and then emits "ok",
     * plus a one-slot array it increments on every subscription, so the test can read the attempt
     * count afterwards.
     */
    private fun failingSingle(failures: Int, message: String = "down"): Pair<Single<String>, IntArray> {
        val attempts = IntArray(1)
        val single = Single.defer {
            attempts[0]++
            if (attempts[0] <= failures) Single.error(RuntimeException(message)) else Single.just("ok")
        }
        return single to attempts
    }

    @Test
    fun singleRetriesUntilSuccessAndGivesUpAfterTheMaximum() {
        val (recovering, tries) = failingSingle(2)
        recovering.retryObservable(1, TimeUnit.MILLISECONDS).test().awaitDone(5, TimeUnit.SECONDS).assertValue("ok")
        // Two failures and then success make three subscriptions.
        assertEquals(3, tries[0])

        val (failing, failedTries) = failingSingle(10)
        // With maxRetries = 3 and ten planned failures, it gives up after three attempts and
        // reports them as one CompositeException holding three errors.
        failing.retryObservable(1, TimeUnit.MILLISECONDS, maxRetries = 3).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError { it is CompositeException && it.exceptions.size == 3 }
        assertEquals(3, failedTries[0])
    }

    @Test
    fun anOldBillingApiStopsAtOnceWithBillingUnavailable() {
        // This message makes the operator stop after the first attempt and fail with a
        // BillingException of code 3 instead of retrying.
        val (old, tries) = failingSingle(10, "Google Play In-app Billing API version is less than 3")
        old.retryObservable(1, TimeUnit.MILLISECONDS).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError { it is BillingException && it.code == 3 }
        assertEquals(1, tries[0])

        var observableTries = 0
        // retryFlowable treats the same message the same way and stops after one try.
        Observable.defer { observableTries++; Observable.error<Int>(RuntimeException("Google Play In-app Billing API version is less than 3")) }
            .retryFlowable(1, TimeUnit.MILLISECONDS).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError(BillingException::class.java)
        assertEquals(1, observableTries)
    }

    @Test
    fun observableRetriesUntilSuccessAndGivesUpAfterTheMaximum() {
        var tries = 0
        // Fails on tries 1 and 2 and emits 7 on try 3, counted in the closure variable.
        Observable.defer { tries++; if (tries < 3) Observable.error(RuntimeException("down")) else Observable.just(7) }
            .retryFlowable(1, TimeUnit.MILLISECONDS).test().awaitDone(5, TimeUnit.SECONDS).assertValue(7)
        assertEquals(3, tries)

        var failing = 0
        // maxRetries = 2 means two attempts in total, matching the two errors in the
        // CompositeException.
        Observable.defer { failing++; Observable.error<Int>(RuntimeException("down")) }
            .retryFlowable(1, TimeUnit.MILLISECONDS, maxRetries = 2).test().awaitDone(5, TimeUnit.SECONDS)
            .assertError { it is CompositeException && it.exceptions.size == 2 }
        assertEquals(2, failing)
    }
}
