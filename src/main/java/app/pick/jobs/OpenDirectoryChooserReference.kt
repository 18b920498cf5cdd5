/*
 * Bound reference to ResultListFragment.openDirectoryChooser with its name and JVM signature
 * recorded.
 */
package app.pick.jobs

import kotlin.jvm.internal.FunctionReferenceImpl

internal class OpenDirectoryChooserReference(
    container: Any?,
) : FunctionReferenceImpl(
    0,
    container,
    ResultListFragment::class.java,
    "openDirectoryChooser",
    "openDirectoryChooser()V",
    0
), () -> Any? {
    /**
     * The bound container must be a ResultListFragment or this cast throws.
     */
    override fun invoke() {
        (receiver as ResultListFragment).openDirectoryChooser()
    }
}
