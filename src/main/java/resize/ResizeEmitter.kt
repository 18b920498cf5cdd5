/*
 * Adapts a request, a ResizeResultBitmap and the overwrite flag into an RxJava 3 SingleOnSubscribe
 * that forwards them and the emitter to BaseImageProcessor.resize each time it is subscribed.
 */
package resize

import app.compression.ResizeRequest
import app.compression.ResizeResultBitmap
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import kotlin.jvm.internal.Ref

class ResizeEmitter(
    val ref: Ref.ObjectRef<*>,
    val processor: BaseImageProcessor,
    val request: ResizeRequest,
    val resultBitmap: ResizeResultBitmap,
    val overwrite: Boolean
) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        BaseImageProcessor.resize(ref, processor, request, resultBitmap, overwrite, emitter)
    }
}
