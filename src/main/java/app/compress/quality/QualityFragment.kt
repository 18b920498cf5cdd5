/*
 * The quality compress screen; BannerActivity gives it its own banner slot. It lists QualityPicker's
 * rows below the selection's details. A preset row is selected at once, while the custom row first
 * asks for a quality and hands it to onQualityChanged. Once the picker reports a positive count,
 * Next starts the job with the request the picker wrote and logs it, and Back goes back; a count of
 * zero goes back at once.
 */
package app.compress.quality

import analytics.AnalyticsEvents
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import app.databinding.BottomBarListBaseBinding
import app.gallery.item.RadioItem
import app.gallery.listener.RadioItemClickListener
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.quarerex.R
import io.brirovan.common.rx.android.LifecycleDisposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class QualityFragment : BindingFragment<BottomBarListBaseBinding>(), RadioItemClickListener {
    override val screenName = "QualityFragment"
    override val title = R.string.quality_compress
    override val layoutId = R.layout.fragment_quality
    override val animationType = ToolbarMode.None

    private val events: AnalyticsEvents by inject()
    private val viewModel: QualityPicker by viewModel()
    private val disposables by lazy { LifecycleDisposable.create(this) }

    override fun onClick(item: RadioItem) {
        if (item.isCustom) askQuality(item.value as Int) else viewModel.selectItem(item)
    }

    /**
     * A number from 1 to 100 is asked for, starting from the custom row's value; a larger or
     * smaller one is brought into that range, and no number leaves everything as it was.
     */
    private fun askQuality(initialQuality: Int) {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setText(initialQuality.toString())
        }
        MaterialDialog(requireActivity()).show {
            title(R.string.custom_quality)
            customView(view = input)
            positiveButton(R.string.ok) {
                input.text.toString().toIntOrNull()?.let { viewModel.onQualityChanged(it.coerceIn(1, 100)) }
            }
            negativeButton(R.string.cancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
        viewModel.listener = this
    }

    override fun onStart() {
        super.onStart()
        viewModel.selectionObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it > 0) bindActions() else navigateBack() }
            .addTo(disposables.onStopDisposables)
    }

    private fun bindActions() {
        binding.bottomBar.setSecondaryClickListener { navigateBack() }.setPrimaryClickListener {
            viewModel.config
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    navigation?.startProcessing()
                    events.logRequest(it)
                }
                .addTo(disposables.onStopDisposables)
        }
    }
}
