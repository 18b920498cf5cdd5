/*
 * The screen of the results waiting to be kept, which MainActivity shows in PendingResult mode (and
 * names PickJobsFragment; the banner slots name it ResultFragment): a header with the totals and a row
 * per result, a row opening the compare screen; saving the results into the output folder, choosing
 * that folder, the bottom bar's share, replace and delete of the originals; closing drops the results
 * and goes home, and where no photo came out, trying again compresses the originals anew.
 */
package app.pick.jobs

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.FragmentResultBinding
import app.intent.MainNavigator
import app.result.ResultItem
import app.settings.ResultCallback
import app.settings.output.ImageCompressor
import app.share.ImageSharer
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import com.quarerex.R
import com.welvavio.lib.exception.PermissionsException
import events.UriEventLogger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ResultListFragment : BindingFragment<FragmentResultBinding>() {
    override val layoutId = R.layout.fragment_result
    override val screenName = "ResultFragment"
    override val animationType: ToolbarMode get() = ToolbarMode.PendingResult
    override val title = R.string.result_title

    private val resultsViewModel: ResultListViewModel by viewModel()
    private val eventLogger: UriEventLogger by inject()
    private val imageSharer: ImageSharer by inject()
    private val outputSettings: ImageCompressor by inject()

    /** The operation that the system's write request, once granted, runs again. */
    private var retry: () -> Unit = {}

    /** The folder chosen in the system's documents picker becomes the output folder. */
    private val folderLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onFolderPicked(it) }

    /** The storage access that a NeedAccessToStorage asked for; granted, the save runs again. */
    private val storageAccessLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) resultsViewModel.save()
        }

    private val writeRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
            if (it.resultCode == Activity.RESULT_OK) retry()
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(resultsViewModel)
        resultsViewModel.itemClickListener = ::showResult
        binding.resultBottomBar.setActions(
            share = ::share,
            replace = { runAgainOnGrant(resultsViewModel::replaceOriginals) },
            delete = { runAgainOnGrant(resultsViewModel::deleteOriginals) },
            open = ::openDirectoryChooser
        )
        binding.subtitleText.setText(R.string.result_none)
        binding.actionButton.setText(R.string.result_repeat)
        binding.actionButton.setOnClickListener { repeat() }
    }

    override fun onStart() {
        super.onStart()
        resultsViewModel.results.observeOn(AndroidSchedulers.mainThread()).subscribe { results ->
            binding.contentLayout.visibility = if (results.none { it.outputSource != null } && !resultsViewModel.loading.get()) View.VISIBLE else View.GONE
        }.addDisposable()
        resultsViewModel.intents.subscribe(storageAccessLauncher::launch).addDisposable()
        resultsViewModel.errors.observeOn(AndroidSchedulers.mainThread()).subscribe(::showError).addDisposable()
    }

    fun getJobRunningListener(): MainNavigator? = navigation

    fun getUriEventLogger(): UriEventLogger = eventLogger

    fun getViewModel(): ResultListViewModel = resultsViewModel

    fun openDirectoryChooser() {
        folderLauncher.launch(featureFlags.createOpenTreeIntent())
    }

    /** The top bar's close. */
    override fun navigateBack() = CancelAndDismissAction(this).invoke()

    private fun runAgainOnGrant(operation: () -> Unit) {
        retry = operation
        operation()
    }

    private fun showResult(item: ResultItem) {
        val results = resultsViewModel.results.value!!
        navigation?.showResult(
            item.tempResult,
            ArrayList(results.map { it.tempResultModel }),
            ArrayList(results.flatMap { listOfNotNull(it.inputSource, it.outputSource) })
        )
    }

    private fun share() {
        imageSharer.shareImages(ArrayList(resultsViewModel.outputs().map { it.uri }), requireActivity())
        resultsViewModel.reportShare()
    }

    /** Drops the results and compresses their originals again. */
    private fun repeat() {
        eventLogger.logRepeat()
        navigation?.dropResultAndSync(resultsViewModel.results.value!!.map { it.tempResultModel.inputUri })
    }

    private fun onFolderPicked(result: ActivityResult) {
        if (!featureFlags.handleFolderPick(result.resultCode, result.data)) return
        outputSettings.resolveOutputPath(result.data!!.data!!, object : ResultCallback {
            override fun onSuccess(path: String) = showMessage(getString(R.string.result_folder_chosen, path))

            override fun onUnavailable() = Unit

            override fun onError() = showOperationFailedAlert {}
        })
    }

    private fun showError(error: Throwable) {
        when (error) {
            is PermissionsException.NeedAccessToStorage ->
                featureFlags.showFolderDialog(requireContext(), error.path, cancel = NoOpAction, onNext = RequestStorageAccessAction(this, error)).show()
            is PermissionsException.NeedPermissionsAboveAndroid11 ->
                writeRequestLauncher.launch(IntentSenderRequest.Builder(error.requestIntentSender).build())
            else -> showOperationFailedAlert {}
        }
    }

    companion object {
        fun newInstance() = ResultListFragment()
    }
}
