package settings

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

/**
 * The settings screen the drawer opens.
 */
class SettingsFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_settings
    override val screenName = "SettingsFragment"

    companion object {
        fun newInstance() = SettingsFragment()
    }
}
