/*
 * Shared zero-argument callback whose invoke has no effect.
 */
package app.pick.jobs

import kotlin.jvm.internal.Lambda

internal object NoOpAction : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
