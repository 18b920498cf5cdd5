package app.combine

import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * Streams of Optional values unwrapped: empty values are dropped.
 */
object MaybeFactory {
    fun <T : Any> fromObservable(source: Observable<Optional<T>>): Observable<T> = source.mapOptional { it }
}
