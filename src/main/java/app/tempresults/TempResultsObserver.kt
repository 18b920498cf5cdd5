/*
 * Chooses the toolbar mode by combining two single-value checks: whether temporary results are
 * saved, and whether a first selection exists.
 */
package app.tempresults

import android.content.Context
import app.tempresults.service.ImageRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import app.selection.SelectedUriStore

/**
 * This implements ImageTaskStore by zipping both sources. zip waits for both values, and an error
 * from either source ends the returned Single with that error.
 */
class TempResultsObserver(
    private var context: Context,
    private var tempResultsService: ImageRepository,
    private val compressConfigurator: SelectedUriStore,
) : ImageTaskStore {
    // A pending result wins over an in-progress selection
    override fun observePendingState(): Single<ToolbarMode> =
        Single.zip(
            tempResultsService.observeTempResults(),
            compressConfigurator.firstSelectedState(),
        ) { saved: Boolean, selected: Boolean ->
            Pair(saved, selected)
        }
            .map { (saved, selected) ->
                when {
                    // For example, saved true with selected true gives PendingResult, saved false
                    // with selected true gives InProgress, and both false gives None.
                    saved -> ToolbarMode.PendingResult
                    selected -> ToolbarMode.InProgress
                    else -> ToolbarMode.None
                }
            }.observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}
