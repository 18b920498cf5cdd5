/*
 * On invoke, takes the intent carried by a NeedAccessToStorage exception and asks the fragment's
 * view model to launch it.
 */
package app.pick.jobs

import com.welvavio.lib.exception.PermissionsException
import kotlin.jvm.internal.Lambda

internal class RequestStorageAccessAction(
    private val fragment: ResultListFragment,
    private val exception: PermissionsException.NeedAccessToStorage,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.getViewModel().launchIntent(exception.intent)
    }
}
