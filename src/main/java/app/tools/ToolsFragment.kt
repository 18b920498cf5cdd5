package app.tools

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

/**
 * The tools screen the main navigator opens.
 */
class ToolsFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "ToolsFragment"
}
