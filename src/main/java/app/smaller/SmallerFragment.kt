/*
 * Shows the list built by SmallerListController and wires the bottom bar. Each positive image
 * count from sourcesRelay sets up the two buttons and the title, while a zero count or a stream
 * error closes the screen. The second button starts the job with the controller's selected
 * SmallerModel and passes it to the injected AnalyticsEvents.
 */
package app.smaller

import android.os.Bundle
import android.view.View
import analytics.AnalyticsEvents
import com.quarerex.R
import app.databinding.FragmentSmallerBinding as SmallerFragmentBinding
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SmallerFragment : BindingFragment<SmallerFragmentBinding>() {
    private val viewModel: AnalyticsEvents by inject()
    private val controller: SmallerListController by viewModel()
    private val disposables by lazy { LifecycleDisposable.from(this) }
    override val layoutId = R.layout.fragment_smaller
    override val title = R.string.title_fragment_smaller
    override val animationType = ToolbarMode.None
    override val screenName = "SmallerFragment"


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setModel(controller)
    }

    override fun onStart() {
        super.onStart()
        controller.sourcesRelay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    // The controller sends 0 when reading the selection fails, so a failed load
                    // ends here in finish() just like an empty selection.
                    if (it > 0) {
                        // This runs again for every positive count, so the button handlers are set
                        // anew each time.
                        applySelection()
                        showStatusMessage(it)
                    } else {
                        navigateBack()
                    }
                },
                {
                    navigateBack()
                },
            )
            .addTo(disposables.onStopDisposables)
    }

    private fun applySelection() {
        binding.bottomBar
            .setSecondaryClickListener { navigateBack() }
            .setPrimaryClickListener {
                // start the job with the selected option and log it
                controller.selected.get()?.let {
                    // Nothing happens while selected is null. The controller picks the first radio
                    // item on load, so selected stays null only when no radio items were made.
                    navigation?.startProcessing()
                    viewModel.logOption(it)
                }
            }
    }

    private fun showStatusMessage(selectedImageCount: Int) {
        val msg = when (selectedImageCount) {
            // Exactly one image picks the singular title, and every other count reaching here gets
            // the multi title.
            1 -> getString(R.string.title_fragment_smaller)
            else -> getString(R.string.title_fragment_smaller_multi)
        }

        setTitle(msg)
    }
}
