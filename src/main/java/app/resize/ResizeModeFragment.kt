package app.resize

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

// No screen of the tree opens it: nothing calls MainActivity's openResizeModeScreen.
class ResizeModeFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "ResizeModeFragment"
}
