package app.compresssettings

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

/**
 * The compress settings screen the main navigator opens.
 */
class CompressSettingsFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "CompressSettingsFragment"
}
