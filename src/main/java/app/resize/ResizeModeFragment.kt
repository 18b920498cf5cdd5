package app.resize

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

/**
 * The resize mode screen the main navigator opens.
 */
class ResizeModeFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "ResizeModeFragment"
}
