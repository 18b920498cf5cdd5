package app.rx

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

object RxCompletables {
    /** Completes when the condition holds, fails with the error otherwise. */
    fun completeIf(condition: Boolean, error: Throwable): Completable =
        if (condition) Completable.complete() else Completable.error(error)
}

/** The present values of a stream of optionals. */
fun <T : Any> Observable<Optional<T>>.toObservable(): Observable<T> =
    filter { it.isPresent }.map { it.get() }
