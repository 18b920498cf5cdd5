package app.combine

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * Streams of Optional values unwrapped: empty values are dropped.
 */
object MaybeFactory {
    fun <T : Any> fromObservable(source: Observable<Optional<T>>): Observable<T> = source.mapOptional { it }

    fun <T : Any> fromOptional(source: Single<Optional<T>>): Maybe<T> = source.mapOptional { it }
}
