package app.preview2

import android.os.Bundle
import android.view.View
import app.databinding.BottomBarFrameBaseBinding
import app.ui.BindingFragment
import com.quarerex.R
import com.quarerex.infrastructure.zoom.ZoomActivity
import com.quarerex.premium.PremiumFeatureManager
import com.quarerex.view.preview.model.PreviewRequestModel
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import model.Action
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The preview of the images another app shared or opened with this one. The view model loads the
 * request's images and its count becomes the top bar's text. A premium prompt asks for a rewarded
 * ad, and each resume lets the view model enable the images past the batch limit once access is
 * granted. A tap on an image opens it in ZoomActivity; Next hands the enabled images on to the
 * compress mode screen, Back goes home.
 */
class PreviewFragment : BindingFragment<BottomBarFrameBaseBinding>() {
    override val layoutId = R.layout.fragment_preview
    override val screenName = "PreviewFragment"
    override val title = R.string.preview_title

    private val viewModel: PreviewViewModel by viewModel()
    private val premiumFeatureManager: PremiumFeatureManager by inject()
    private val disposables by lazy { LifecycleDisposable.create(this) }

    override fun navigateBack() {
        navigation?.openHome()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        viewModel.onItemClick = { ZoomActivity.start(requireContext(), it) }
        val request = requireArguments().getParcelable<PreviewRequestModel>(REQUEST_EXTRA_KEY)!!
        // Kept until the fragment is destroyed, so a rewarded ad opened meanwhile does not stop the
        // load; a view made again finds the images loaded.
        viewModel.addImages(request.items).onErrorComplete().subscribe().addTo(disposables.compositeDisposable)
        binding.bottomBar.setSecondaryClickListener { navigateBack() }.setPrimaryClickListener {
            navigation?.onSourcesSelected(viewModel.selectedImages.map { it.uri })
        }
    }

    /**
     * The events do not replay, so they are subscribed on every start, before the loaded images
     * can raise a premium prompt.
     */
    override fun onStart() {
        super.onStart()
        viewModel.events.observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event is Action.PremiumFeatureSelection) {
                premiumFeatureManager.requestRewardedAd(requireActivity(), event.premiumFeature, "preview")
                    .onErrorComplete().subscribe().addDisposable()
            }
        }.addDisposable()
    }

    override fun onResume() {
        super.onResume()
        viewModel.observePremiumRequirement()
    }

    companion object {
        private const val REQUEST_EXTRA_KEY = "REQUEST_EXTRA_KEY"

        fun newInstance(request: PreviewRequestModel) = PreviewFragment().apply {
            arguments = Bundle(1).apply { putParcelable(REQUEST_EXTRA_KEY, request) }
        }
    }
}
