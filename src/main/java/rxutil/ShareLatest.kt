package rxutil

import io.reactivex.rxjava3.core.Observable

/**
 * Shares one upstream subscription among all subscribers and replays the latest value to each new
 * one; the upstream is disposed when the last subscriber leaves.
 */
fun <T : Any> Observable<T>.shareLatest(): Observable<T> = replay(1).refCount()
