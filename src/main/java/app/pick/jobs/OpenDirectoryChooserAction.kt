/*
 * Callback that, when invoked, calls openDirectoryChooser on the ResultListFragment it was built
 * with.
 */
package app.pick.jobs

import kotlin.jvm.internal.Lambda

internal class OpenDirectoryChooserAction(
    private val fragment: ResultListFragment,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.openDirectoryChooser()
    }
}
