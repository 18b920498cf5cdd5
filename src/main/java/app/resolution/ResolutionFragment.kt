/*
 * Screen for picking an output resolution from presets. It lazily obtains the presenter and an
 * AnalyticsEvents instance through Koin, and registers itself as the presenter's selection
 * listener. It watches the presenter's subject: a positive count installs the bottom-bar handlers,
 * and otherwise the screen navigates back. Next subscribes to outputConfig, then opens the quality
 * screen or starts the job depending on the request's quality. The custom preset opens CustomResolutionDialog,
 * whose result goes to applyCustomResolution. Subscriptions are tied to the onStop disposables.
 */
package app.resolution

import android.os.Bundle
import android.view.View
import analytics.AnalyticsEvents
import app.databinding.BottomBarListBinding
import app.gallery.item.RadioItem
import app.gallery.listener.RadioItemClickListener as ResolutionSelectionListener
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import com.welvavio.lib.data.ImageResolution
import com.quarerex.R
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.get

class ResolutionFragment : BindingFragment<BottomBarListBinding>(), ResolutionSelectionListener {

    override val screenName: String = "ResolutionFragment"
    override val title: Int get() = R.string.resolution
    override val layoutId: Int = R.layout.fragment_resolution
    override val animationType: ToolbarMode get() = ToolbarMode.None

    /**
     * Despite its name, this holds AnalyticsEvents, which is used only to log the image request.
     * viewModel holds the ResolutionPresenter.
     */
    private val presenter by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsEvents>() as AnalyticsEvents
    }
    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<ResolutionPresenter>() as ResolutionPresenter
    }
    private val disposables by lazy { LifecycleDisposable.create(this) }

    /**
     * The custom item's value is cast to ImageResolution and becomes the dialog's reference
     * resolution.
     */
    override fun onClick(item: RadioItem) {
        if (item.isCustom) {
            CustomResolutionDialog(requireActivity(), item.value as ImageResolution)
                .subscribe(viewModel::applyCustomResolution)
                .addDisposable()
        } else {
            viewModel.selectItem(item)
        }
    }

    private fun subscribeToRequests() {
        // Back closes the screen without producing output.
        binding.bottomBar.setSecondaryClickListener {
            navigateBack()
        }.setPrimaryClickListener {
            disposables.onStopDisposables.add(
                viewModel.outputConfig
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            // A JPEG selection leaves the quality unset (0), so its quality is
                            // chosen on the quality screen before the job starts.
                            if (it.settings.quality <= 0) {
                                navigation?.openQualityCompress()
                            } else {
                                navigation?.startProcessing()
                                presenter.logImageRequest(it)
                            }
                        },
                    ) {
                        navigateBack()
                    },
            )
        }
    }

    private fun bindViewModel() {
        // This makes the presenter route onResolutionSelected calls to this fragment.
        viewModel.setSelectionListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setViewModel(viewModel)

        bindViewModel()
    }

    override fun onStart() {
        super.onStart()
        disposables.onStopDisposables.add(
            viewModel.getSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Every positive emission calls subscribeToRequests again and sets the bar's
                    // click handlers anew. A count of zero or less sends the user back.
                    if (it > 0) {
                        subscribeToRequests()
                    } else {
                        navigateBack()
                    }
                },
        )
    }

}
