/*
 * Bound function reference to ResultListViewModel.save; invoking it casts the bound receiver and
 * calls save, so the container must be that type.
 */
package app.pick.jobs

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SaveReference(
    container: Any?,
) : FunctionReferenceImpl(0, container, ResultListViewModel::class.java, "save", "save()V", 0), () -> Any? {
    override fun invoke() {
        (receiver as ResultListViewModel).save()
    }
}
