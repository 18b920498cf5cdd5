/*
 * Wraps a target and an action, and running it passes both to ActionTarget.runAction.
 */
package app.pick.jobs

import io.reactivex.rxjava3.functions.Action
import kotlin.jvm.internal.Ref

class ActionRunnable constructor(
    val target: ActionTarget,
    val action: Ref.ObjectRef<*>
) : Action {

    public override fun run() {
        ActionTarget.runAction(
            target,
            action
        )
    }
}
