package app.intent

import android.net.Uri
import app.media.ImageSource2
import model.TempResultModel as TempResult
import premium.screen.PremiumSource
import java.util.ArrayList

/**
 * The requests a fragment makes to MainActivity: screens to open, a job to start or cancel, results
 * to show or drop.
 */
interface MainNavigator {
    fun startProcessing()

    fun cancelJob(jobId: Int)

    fun openHome()

    fun syncState()

    fun openPremium(source: PremiumSource)

    fun onSourcesSelected(selectedSources: List<Uri>)

    fun dropResultAndSync(list: List<Uri>?)

    fun showResult(result: TempResult, results: ArrayList<TempResult>, sources: ArrayList<ImageSource2>)

    fun goBack()

    fun showSnackbar(message: String)

    fun openSmallerCompress()

    fun openFileSizeCompress()

    fun openQualityCompress()

    fun openResolutionQualityCompress()

    fun openSelectionOptions()
}
