package rx

import io.reactivex.rxjava3.core.Completable

/**
 * Turns a condition into a Completable that completes or fails with the given error.
 */
object CompletableConditions {
    fun errorIf(condition: Boolean, error: Throwable): Completable =
        if (condition) Completable.error(error) else Completable.complete()

    fun errorUnless(condition: Boolean, error: Throwable): Completable = errorIf(!condition, error)
}
