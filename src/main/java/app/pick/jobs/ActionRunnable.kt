/*
 * Wraps a target and an action, and running it passes both to ActionTarget.runAction.
 */
package app.pick.jobs

import kotlin.jvm.internal.Ref.ObjectRef as N_2
import io.reactivex.rxjava3.functions.Action as a_2

class ActionRunnable constructor(
    val target: ActionTarget,
    val action: N_2
) : a_2 {

    public override fun run() {
        ActionTarget.runAction(
            target,
            action
        )
    }
}
