/*
 * A rate screen with a button that logs a rate click and opens the store. It also opens the rate
 * dialog flow as soon as its view is created.
 */
package app.rate

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import app.analytics3.AnalyticsTracker
import app.databinding.TextImageButtonBaseBinding
import app.tempresults.ToolbarMode
import app.ui.BindingFragment
import com.quarerex.R
import org.koin.android.ext.android.inject

class RateFragment : BindingFragment<TextImageButtonBaseBinding>() {
    override val layoutId = R.layout.fragment_rate
    override val screenName = "RateFragment"

    /**
     * Both dependencies are injected lazily via Koin and are resolved on first use inside the
     * click handler or onViewCreated.
     */
    private val rateService: AnalyticsTracker by inject()

    private val rateDialogs: ImageFileHandler by inject()

    /**
     * Always None for this screen.
     */
    override val animationType: ToolbarMode
        get() = ToolbarMode.None

    @StringRes
    override val title = R.string.rate_title

    companion object {
        fun newInstance() = RateFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindRateButton()
        // Runs on every view creation, including recreation after a configuration change.
        showRateDialog()
    }

    private fun bindRateButton() {
        binding.actionButton.setOnClickListener {
            rateService.logRateClick()
            StoreLauncher.openStore(activity)
        }
    }

    private fun showRateDialog() {
        // Passing false skips both the shouldShowPrompt check and the session save, so the dialog
        // appears every time and never counts toward the limit.
        rateDialogs.showRateDialog(requireActivity(), false)
    }
}
