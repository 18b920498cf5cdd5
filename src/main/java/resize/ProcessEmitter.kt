/*
 * Adapts a source image, its compression options and a ResizeLast into an RxJava 3
 * SingleOnSubscribe that forwards them and the emitter to BaseImageProcessor.process on each
 * subscription.
 */
package resize

import app.compression.CompressionOptions
import app.compression.ResizeLast
import app.media.ImageSource2
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import kotlin.jvm.internal.Ref

class ProcessEmitter(
    val ref: Ref.ObjectRef<*>,
    val processor: BaseImageProcessor,
    val inputSource: ImageSource2,
    val type: CompressionOptions,
    val options: ResizeLast
) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        BaseImageProcessor.process(ref, processor, inputSource, type, options, emitter)
    }
}
