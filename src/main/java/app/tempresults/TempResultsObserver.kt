package app.tempresults

import android.content.Context
import app.tempresults.service.ImageRepository
import k7.u_2
import app.compress.SelectedUriStore

class TempResultsObserver(
    private var context: Context,
    private var tempResultsService: ImageRepository,
    private val compressConfigurator: SelectedUriStore,
) : ImageTaskStore {
    // A pending result wins over an in-progress selection
    override fun observePendingState(): u_2<ToolbarMode> =
        u_2.W(
            tempResultsService.observeTempResults(),
            compressConfigurator.observeSelectedUris(),
        ) { saved: Boolean, selected: Boolean ->
            Pair(saved, selected)
        }
            .y { (saved, selected) ->
                when {
                    // The branch order sets the precedence. Testing selected first would show
                    // InProgress while a result is still pending.
                    saved -> ToolbarMode.PendingResult
                    selected -> ToolbarMode.InProgress
                    else -> ToolbarMode.None
                }
            }.A(K7.a_2.d())
            .A(j7.b_2.e())
}
