/*
 * Shows a pager of comparison items for one result among a list, with CompareViewModel holding all
 * state. onViewCreated binds the view model, wires the pager, the toolbar save action and the zoom
 * callback, then reads the three arguments written by newInstance and passes them on. onResume
 * asks the view model to build the items once that data is present. Subscriptions made in onStart
 * push title and position from the view model into the toolbar and pager, while page swipes flow
 * the other way through selectPosition. Saving opens a filename dialog whose input goes to saveAs.
 */
package app.compare

import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.databinding.AbstractPagerBinding
import app.media.ImageSource2
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import com.quarerex.R
import com.quarerex.infrastructure.zoom.ZoomActivity
import dialog.FileNameDialog
import model.TempResultModel as TempResult
import org.koin.androidx.viewmodel.ext.android.viewModel as fragmentViewModel

class CompareFragment : BindingFragment<AbstractPagerBinding>() {

    override val title = R.string.compare_title
    override val animationType = ToolbarMode.PendingResult
    override val layoutId = R.layout.fragment_compare

    private val compareViewModel by fragmentViewModel<CompareViewModel>()
    private lateinit var dialogHelper: FileNameDialog

    override val screenName = TAG

    override fun onResume() {
        super.onResume()
        // Fragment lifecycle runs onViewCreated before onResume, so the arguments are already
        // stored when the first resume builds the items; later resumes do nothing while the
        // adapter is filled.
        compareViewModel.rebuildIfReady()
    }

    override fun onStart() {
        super.onStart()
        // BehaviorRelay replays its latest value to each new subscriber, so a title or position
        // set before this point still reaches the view.
        subscribeViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(compareViewModel)
        createDialogHelper()
        setupPager()
        setupToolbar()
        setupZoom()

        val result = arguments?.getParcelable<TempResult>(RESULT_EXTRA_KEY)
        val results = arguments?.getParcelableArrayList<TempResult>(RESULTS_EXTRA_KEY)
        val sources = arguments?.getParcelableArrayList<ImageSource2>(SOURCES_EXTRA_KEY)
        // If any argument is missing, for example when the fragment was not made by newInstance,
        // an alert is shown and the screen goes back without calling into the view model.
        if (result == null || results == null || sources == null) {
            showOperationFailedAlert { navigateBack() }
            return
        }

        compareViewModel.setComparisonData(result, results, sources)
    }

    private val onSaveClickListener: (View) -> Unit = {
        showFilenameDialog()
    }

    private fun subscribeViewModel() {
        compareViewModel.titleSubject.subscribe { setTitle(it) }.addDisposable()
        compareViewModel.positionSubject.subscribe { position ->
            if (binding.viewPager.currentItem != position) {
                binding.viewPager.setCurrentItem(position, false)
            }
        }.addDisposable()
    }

    private fun createDialogHelper() {
        dialogHelper = FileNameDialog(requireActivity())
    }

    private fun setupToolbar() {
        setActionIcon(R.drawable.ic_action_save)
        setActionClickListener(onSaveClickListener)
    }

    private fun setupPager() {
        binding.executePendingBindings()
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                compareViewModel.selectPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    private fun setupZoom() {
        compareViewModel.itemClickListener = {
            ZoomActivity.start(requireContext(), it)
        }
    }

    private fun showFilenameDialog() {
        // No dialog is shown when the view model finds no source matching the current result's
        // output URI.
        val filename = compareViewModel.currentSourceName ?: return
        dialogHelper.showInputDialog(filename) { input ->
            compareViewModel.saveAs(input)
        }
    }

    companion object {
        private const val TAG = "CompareFragment"
        private const val RESULT_EXTRA_KEY = "RESULT_EXTRA_KEY"
        private const val RESULTS_EXTRA_KEY = "RESULTS_EXTRA_KEY"
        private const val SOURCES_EXTRA_KEY = "SOURCES_EXTRA_KEY"

        fun newInstance(
            result: TempResult,
            results: ArrayList<TempResult>,
            imageSources: ArrayList<ImageSource2>
        ) =
            CompareFragment().apply {
                // The 1 given to Bundle is only an initial capacity hint; all three entries are
                // still stored.
                arguments = Bundle(1).apply {
                    putParcelable(RESULT_EXTRA_KEY, result)
                    putParcelableArrayList(RESULTS_EXTRA_KEY, results)
                    putParcelableArrayList(SOURCES_EXTRA_KEY, imageSources)
                }
            }
    }

}
