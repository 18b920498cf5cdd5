package app.garravel

/**
 * Registers [contract] under [key] and launches it with [input] when subscribed.
 * The launcher is unregistered when the subscription is disposed.
 *
 * @return the Single emitting the result of the launched contract
 * @param key registration key
 * @param contract defining the inputs and outputs of a result Activity
 * @param input input type defined by the [contract]
 */
fun <I, O : Any> e.j_2.launch(
    key: String,
    contract: f.a_2<I, O>,
    input: I,
): k7.u_2<O> =
    k7.u_2.g { emitter ->
        val launcher = m(key, contract) { result -> emitter.onSuccess(result) }
        // The cleanup is attached before the launch, so disposing after launching still reaches
        // the registered launcher.
        emitter.e { launcher.c() }
        if (!emitter.c()) {
            launcher.a(input)
        }
    }
