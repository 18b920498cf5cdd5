/*
 * Binds a fixed set of pipeline, scheduler, relay and ref values at construction, so that the
 * single callback method can start ReplaceService later without holding any other state.
 */
package app.rx.binding

import io.reactivex.SingleEmitter as v_2
import io.reactivex.SingleOnSubscribe as x_2
import androidx.documentfile.provider.DocumentFile as a_2
import app.media.ImageSource2
import kotlin.jvm.internal.Ref.ObjectRef as N_2

/**
 * The property order must match replaceAndEmitWith's parameters. Because scheduler and
 * mainScheduler share a type, as do adsRelay and optionalRelay, swapping either pair would still
 * compile.
 */
class CallbackBinding(
    val pipeline: ReplaceService,
    val scheduler: ImageSource2,
    val adsRelay: a_2,
    val ref: N_2,
    val mainScheduler: ImageSource2,
    val optionalRelay: a_2,
) : x_2 {
    // Hands the emitter to ReplaceService together with the captured values.
    override fun subscribe(emitter: v_2) {
        ReplaceService.replaceAndEmitWith(pipeline, scheduler, adsRelay, ref, mainScheduler, optionalRelay, emitter)
    }
}
