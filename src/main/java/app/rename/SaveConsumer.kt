/*
 * Adapts a stored rename request so that the given emitter is passed, with owner, format, source
 * and completion, to DeleteService.emitRename.
 */
package app.rename

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import app.media.ImageSource2
import app.rename.model.RenameDataModel
import kotlin.jvm.internal.Ref.ObjectRef

class SaveConsumer(
    val owner: DeleteService,
    val renameFormat: RenameDataModel,
    val input: ImageSource2,
    val completion: ObjectRef,
) : SingleOnSubscribe {
    override fun subscribe(emitter: SingleEmitter) {
        DeleteService.emitRename(owner, renameFormat, input, completion, emitter)
    }
}
