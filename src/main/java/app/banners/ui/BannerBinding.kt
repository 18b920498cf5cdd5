/*
 * Binding that stores an image request and, on emit, hands every field plus the emitter to
 * ImageSaver.save.
 */
package app.banners.ui

import app.media.ImageSource
import binding.Binding
import binding.Emitter
import kotlin.jvm.internal.Ref.ObjectRef
import target.Target

class BannerBinding(
    @JvmField val owner: ImageSaver,
    @JvmField val source: ImageSource,
    @JvmField val target: Target,
    @JvmField val scope: ObjectRef,
    @JvmField val fallback: ImageSource,
    @JvmField val force: Boolean,
) : Binding {
    override fun emit(emitter: Emitter) {
        // Arguments follow constructor order with the emitter last; the constructor only stores
        // fields, so nothing runs before emit.
        ImageSaver.save(owner, source, target, scope, fallback, force, emitter)
    }
}
