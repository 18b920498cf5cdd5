/*
 * Shows the compression modes for the chosen images, binds them to AldeTorViewModel and sends
 * the bottom bar's next action to the screen for the selected mode. Items are requested on every
 * resume and on positive click, but the view model's loadItems returns early once items exist, so
 * repeat calls cost nothing. The bottom bar only gets its actions when the view model's count
 * stream emits, which happens after the sources are loaded. Errors are subscribed on each start: a
 * NeedPermissions error asks for permissions, and any other error shows the failure alert.
 */
package aldetor

import analytics.AnalyticsEvents
import android.os.Bundle
import android.view.View
import app.databinding.AbstractBottomBarListBinding
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import com.welvavio.lib.exception.PermissionsException
import com.quarerex.R
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

class AldeTorFragment : BindingFragment<AbstractBottomBarListBinding>() {

    /**
     * Resolved on first use with synchronized lazy init. StateHandler calls one of its log methods
     * for each mode it opens.
     */
    private val settingsHolder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<AnalyticsEvents>()
    }

    override val screenName = "AldeTorFragment"

    private val disposables by lazy {
        LifecycleDisposable.create(this)
    }

    /**
     * Created lazily with LazyThreadSafetyMode.NONE, so it has no locking and its first access
     * must come from a single thread. onViewCreated, onResume and StateHandler all read it.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<AldeTorViewModel>()
    }

    override val layoutId: Int
        get() = R.layout.fragment_compress_mode

    override val animationType: ToolbarMode
        get() = ToolbarMode.None

    override val title = R.string.quality_mode

    override fun navigateBack() {
        navigation?.openHome()
    }

    /**
     * Retrying the load after a positive click does nothing once the items list is filled.
     */
    override fun onPositiveClick() {
        viewModel.loadItems()
    }

    override fun onBackPressed(): Boolean {
        // Navigates back as a side effect before reporting true.
        navigation?.openHome()
        return true
    }

    override fun onResume() {
        super.onResume()
        // The view model may have no items yet, so loading is requested here. This is harmless
        // after the first success because loadItems returns early once items has entries.
        viewModel.loadItems()
    }

    override fun onStart() {
        super.onStart()
        subscribeErrors()
        subscribeCount()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Gives the layout binding the view model before the count subscription starts.
        binding.setViewModel(viewModel)
    }

    private fun subscribeCount() {
        // bindActions runs each time a count arrives. If the count stream fails, the failure alert
        // is shown instead and the bottom bar keeps no actions from here.
        val disposable = viewModel.countObservable
            .firstOrError()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bindActions()
            }, {
                showOperationFailedAlert()
            })
        disposable.addTo(disposables.onStopDisposables)
    }

    private fun subscribeErrors() {
            viewModel.errorObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { error ->
                    if(error is PermissionsException.NeedPermissions) {
                        requestPermissions()
                    } else {
                        showOperationFailedAlert()
                    }
                }
                .addDisposable()
    }

    /**
     * Next is a StateHandler, not a fixed target, so the mode is read when the user taps and not
     * when the actions are bound.
     */
    private fun bindActions() {
        binding
            .bottomBar
            .setSecondaryClickListener(::navigateBack)
            .setPrimaryClickListener(StateHandler(this))
    }

    /**
     * Holds the fragment and branches on the view model's selectedType at invoke time. Each branch
     * opens the matching screen and makes one analytics call.
     */
    private class StateHandler(private val fragment: AldeTorFragment) : () -> Unit {
        override fun invoke() {
            when (fragment.viewModel.selectedType) {
                CompressType.SMALLER -> {
                    fragment.navigation?.openSmallerCompress()
                    fragment.settingsHolder.logFullscreenClick()
                }
                CompressType.FILE_SIZE -> {
                    fragment.navigation?.openFileSizeCompress()
                    fragment.settingsHolder.logRetryClick()
                }
                CompressType.QUALITY -> {
                    // Like RESOLUTION_QUALITY, the default options are applied first, so the
                    // quality screen finds a request to set its quality on.
                    fragment.viewModel.optionsFlow
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorComplete()
                        .subscribe {
                            // QUALITY logs only when navigation is present, while SMALLER and FILE_SIZE
                            // log even when navigation is null.
                            fragment.navigation?.let {
                                it.openQualityCompress()
                                fragment.settingsHolder.logAdClick()
                            }
                        }
                        .addTo(fragment.disposables.onStopDisposables)
                }
                CompressType.RESOLUTION_QUALITY -> {
                    // The options from optionsFlow are applied first, and the screen is opened
                    // from the callback attached to that chain rather than right away.
                    val disposable = fragment
                        .viewModel
                        .optionsFlow
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorComplete()
                        .subscribe { dismissFromClick(fragment) }
                    disposable.addTo(fragment.disposables.onStopDisposables)
                }
            }
        }

        companion object {
            /**
             * Only forwards to dismissFlow, which opens the resolution/quality screen and then
             * logs.
             */
            fun dismissFromClick(fragment: AldeTorFragment) {
                dismissFlow(fragment)
            }

            private fun dismissFlow(fragment: AldeTorFragment) {
                fragment.navigation?.openResolutionQualityCompress()
                fragment.settingsHolder.logQualityClick()
            }
        }
    }
}
