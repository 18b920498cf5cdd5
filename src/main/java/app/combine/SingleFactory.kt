/*
 * Turns a nullable value into a Single that succeeds with the value when it is non-null and fails
 * with the given Throwable when it is null.
 */
package app.combine

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

object SingleFactory {

    /**
     * The null check runs on each subscription, inside Single.create.
     */
    fun <T : Any> T?.toSingleOr(orElse: Throwable): Single<T> = Single.create { emitter ->
        emitResult(
            item = this,
            orElse = orElse,
            emitter = emitter
        )
    }

    private fun <T : Any> emitResult(
        item: T?,
        orElse: Throwable,
        emitter: SingleEmitter<T>
    ) = item?.let(emitter::onSuccess) ?: emitter.onError(orElse)
}
