/*
 * Reports the toolbar mode once per subscription, as a Single.
 */
package app.tempresults

import io.reactivex.rxjava3.core.Single

interface ImageTaskStore {
    fun observePendingState(): Single<ToolbarMode>
}
