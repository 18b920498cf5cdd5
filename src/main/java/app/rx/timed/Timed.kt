/*
 * Pairs each value of a Maybe or Single with the milliseconds since subscription, measured on the
 * monotonic elapsedRealtime clock.
 */
package app.rx.timed

import android.os.SystemClock
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single

/**
 * A value and the milliseconds from subscription until it arrived.
 */
data class Timed<T>(val value: T, val duration: Long)

fun <T : Any> Maybe<T>.timed(): Maybe<Timed<T>> = Maybe.defer {
    /**
     * defer takes a fresh start time for each subscriber.
     */
    val start = SystemClock.elapsedRealtime()
    map { Timed(it, SystemClock.elapsedRealtime() - start) }
}

fun <T : Any> Single<T>.timedSingle(): Single<Timed<T>> = Single.defer {
    val start = SystemClock.elapsedRealtime()
    map { Timed(it, SystemClock.elapsedRealtime() - start) }
}
