/*
 * Wraps a target and an action, and running it passes both to ActionTarget.runAction.
 */
package app.pick.jobs

import kotlin.jvm.internal.Ref.ObjectRef
import io.reactivex.rxjava3.functions.Action

class ActionRunnable constructor(
    val target: ActionTarget,
    val action: ObjectRef
) : Action {

    public override fun run() {
        ActionTarget.runAction(
            target,
            action
        )
    }
}
