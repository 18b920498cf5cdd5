package app.combine

import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import java.util.Optional

/**
 * The Maybe's value as a present Optional, or an empty Optional when it completes empty.
 */
fun <T : Any> Maybe<T>.toOptionalSingle(): Single<Optional<T>> =
    map { Optional.of(it) }.defaultIfEmpty(Optional.empty())
