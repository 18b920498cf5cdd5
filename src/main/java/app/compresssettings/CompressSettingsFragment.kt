package app.compresssettings

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

// No screen of the tree opens it: nothing calls MainActivity's openCompressSettingsScreen.
class CompressSettingsFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "CompressSettingsFragment"
}
