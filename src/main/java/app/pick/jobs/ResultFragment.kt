package app.pick.jobs

import android.os.Bundle
import android.view.View
import app.databinding.FragmentResultBinding
import app.tempresults.ToolbarMode
import app.ui.BaseFragment
import com.quarerex.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The screen of the results waiting to be kept, which MainActivity shows in PendingResult mode.
 */
class ResultFragment : BaseFragment<FragmentResultBinding>() {
    override val layoutId = R.layout.fragment_result
    override val screenName = "ResultFragment"
    override val animationType: ToolbarMode get() = ToolbarMode.PendingResult

    private val viewModel: ResultListViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.setViewModel(viewModel)
    }

    companion object {
        fun newInstance() = ResultFragment()
    }
}
