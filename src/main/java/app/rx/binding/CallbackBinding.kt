/*
 * Binds a fixed set of pipeline, scheduler, relay and ref values at construction, so that the
 * single callback method can start ReplaceService later without holding any other state.
 */
package app.rx.binding

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import androidx.documentfile.provider.DocumentFile
import app.media.ImageSource2
import kotlin.jvm.internal.Ref.ObjectRef

/**
 * The property order must match replaceAndEmitWith's parameters. Because scheduler and
 * mainScheduler share a type, as do adsRelay and optionalRelay, swapping either pair would still
 * compile.
 */
class CallbackBinding(
    val pipeline: ReplaceService,
    val scheduler: ImageSource2,
    val adsRelay: DocumentFile,
    val ref: ObjectRef,
    val mainScheduler: ImageSource2,
    val optionalRelay: DocumentFile,
) : SingleOnSubscribe {
    // Hands the emitter to ReplaceService together with the captured values.
    override fun subscribe(emitter: SingleEmitter) {
        ReplaceService.replaceAndEmitWith(pipeline, scheduler, adsRelay, ref, mainScheduler, optionalRelay, emitter)
    }
}
