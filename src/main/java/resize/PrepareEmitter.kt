/*
 * Adapts a ResizeRequest and its compression options into an RxJava 3 SingleOnSubscribe that hands
 * them, with the emitter, to BaseImageProcessor.prepare.
 */
package resize

import app.compression.CompressionOptions
import app.compression.ResizeRequest
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import kotlin.jvm.internal.Ref

class PrepareEmitter(
    val ref: Ref.ObjectRef<*>,
    val processor: BaseImageProcessor,
    val request: ResizeRequest,
    val type: CompressionOptions
) : SingleOnSubscribe<Any?> {
    /**
     * Runs again for each subscriber; ref is passed through unchanged.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        BaseImageProcessor.prepare(ref, processor, request, type, emitter)
    }
}
