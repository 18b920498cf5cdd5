package app.garravel

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import io.reactivex.rxjava3.core.Single

/**
 * Registers [contract] under [key] and launches it with [input] when subscribed.
 * The launcher is unregistered when the subscription is disposed.
 *
 * @return the Single emitting the result of the launched contract
 * @param key registration key
 * @param contract defining the inputs and outputs of a result Activity
 * @param input input type defined by the [contract]
 */
fun <I, O : Any> ActivityResultRegistry.launch(
    key: String,
    contract: ActivityResultContract<I, O>,
    input: I,
): Single<O> =
    Single.create { emitter ->
        val launcher = register(key, contract) { result -> emitter.onSuccess(result) }
        // The cleanup is attached before the launch, so disposing after launching still reaches
        // the registered launcher.
        emitter.setCancellable { launcher.unregister() }
        if (!emitter.isDisposed) {
            launcher.launch(input)
        }
    }
