package app.combine

import io.reactivex.rxjava3.core.Single as u_2
import io.reactivex.rxjava3.core.SingleEmitter as v_2

object SingleFactory {

    /**
     * A null receiver makes the single fail with orElse; a non-null one is emitted as its success
     * value.
     */
    fun <T : Any> T?.toSingleOr(orElse: Throwable): u_2<T> = u_2.create { emitter ->
        emitResult(
            item = this,
            orElse = orElse,
            emitter = emitter
        )
    }

    private fun <T : Any> emitResult(
        item: T?,
        orElse: Throwable,
        emitter: v_2<T>
    ) = item?.let(emitter::onSuccess) ?: emitter.onError(orElse)
}
