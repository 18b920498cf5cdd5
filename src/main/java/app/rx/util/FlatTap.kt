package app.rx.util

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/** Runs the Completable made from the value, then emits the same value. */
fun <T : Any> Single<T>.flatTapCompletable(action: (T) -> Completable): Single<T> =
    flatMap { value -> action(value).andThen(Single.just(value)) }
