/*
 * Adapts a stored rename request so that the given emitter is passed, with owner, format, source
 * and completion, to DeleteService.emitRename.
 */
package app.rename

import io.reactivex.SingleEmitter as v_2
import io.reactivex.SingleOnSubscribe as x_2
import app.media.ImageSource2
import app.rename.model.RenameDataModel
import kotlin.jvm.internal.Ref.ObjectRef as N_2

class SaveConsumer(
    val owner: DeleteService,
    val renameFormat: RenameDataModel,
    val input: ImageSource2,
    val completion: N_2,
) : x_2 {
    override fun subscribe(emitter: v_2) {
        DeleteService.emitRename(owner, renameFormat, input, completion, emitter)
    }
}
