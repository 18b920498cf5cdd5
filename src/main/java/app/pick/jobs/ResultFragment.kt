package app.pick.jobs

import androidx.databinding.ViewDataBinding
import app.tempresults.ToolbarMode
import app.ui.BaseFragment
import com.quarerex.R

/**
 * The screen of the results waiting to be kept, which MainActivity shows in PendingResult mode.
 */
class ResultFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_result
    override val screenName = "ResultFragment"
    override val animationType: ToolbarMode get() = ToolbarMode.PendingResult

    companion object {
        fun newInstance() = ResultFragment()
    }
}
