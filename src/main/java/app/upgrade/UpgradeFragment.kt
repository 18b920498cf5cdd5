package app.upgrade

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

/**
 * The upgrade screen the drawer opens.
 */
class UpgradeFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "UpgradeFragment"

    companion object {
        fun newInstance() = UpgradeFragment()
    }
}
