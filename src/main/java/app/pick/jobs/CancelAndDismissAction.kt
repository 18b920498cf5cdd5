/*
 * On invoke, has the fragment's job-running listener (the navigator) drop the results and go home if
 * there is one, then always logs a close event.
 */
package app.pick.jobs

import kotlin.jvm.internal.Lambda

internal class CancelAndDismissAction(
    private val fragment: ResultListFragment,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        val listener = fragment.getJobRunningListener()
        if (listener != null) {
            listener.dropResultAndSync(null)
        }
        fragment.getUriEventLogger().logCloseEvent()
    }
}
