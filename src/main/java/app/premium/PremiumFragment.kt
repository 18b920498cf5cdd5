package app.premium

import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R

/**
 * The premium screen the drawer's premium item opens (the item is kept hidden).
 */
class PremiumFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "PremiumFragment"

    companion object {
        fun newInstance() = PremiumFragment()
    }
}
