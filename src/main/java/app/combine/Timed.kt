package app.combine

import android.os.SystemClock
import io.reactivex.rxjava3.core.Single

/**
 * Pairs the value of source with the milliseconds from subscription to success.
 */
fun timed(source: Single<*>): Single<TimedValue> = Single.defer {
    val start = SystemClock.elapsedRealtime()
    source.map { TimedValue(SystemClock.elapsedRealtime() - start, it) }
}
