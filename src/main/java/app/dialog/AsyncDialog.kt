/*
 * Wraps a message dialog as a Maybe of the user's choice: toObservable ties the dialog's callbacks
 * to the subscriber, emitting true for the primary action and false for the secondary one, and
 * completing empty when the dialog is closed or cancelled.
 */
package app.dialog

import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.MaybeEmitter
import io.reactivex.rxjava3.core.Single

internal class AsyncDialog private constructor(
    builder: AsyncDialogBuilder
) : MessageDialog(builder) {

    private fun subscribeEvents(emitter: MaybeEmitter<Boolean>) {
        closeCallback = { emitter.onComplete() }
        primaryCallback = { emitter.onSuccess(true) }
        secondaryCallback = { emitter.onSuccess(false) }
        cancelCallback = { emitter.onComplete() }
        // Disposing the subscription closes the dialog
        emitter.setCancellable { dismissFromEmitter() }
    }

    private fun dismissFromEmitter() {
        cancel()
    }

    fun toObservable() = Maybe.create<Boolean> {
        subscribeEvents(it)
    }

    class AsyncDialogBuilder(
        context: Context
    ) : MessageDialogBuilder(context)

    companion object {
        fun create(
            context: Context,
            block: AsyncDialogBuilder.() -> Unit
        ): AsyncDialog {
            val builder = AsyncDialogBuilder(context)
            builder.block()
            return AsyncDialog(builder)
        }

        /**
         * Construction is deferred until subscription and runs on the main thread, so the dialog
         * is built there whatever thread subscribes.
         */
        fun createAsync(
            context: Context,
            block: AsyncDialogBuilder.() -> Unit
        ): Single<AsyncDialog> {
            return Single.fromCallable {
                create(context, block)
            }.subscribeOn(AndroidSchedulers.mainThread())
        }
    }
}
