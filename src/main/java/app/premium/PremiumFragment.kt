package app.premium

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import app.ui.BaseFragment
import com.quarerex.R
import premium.screen.PremiumSource

/**
 * The drawer's way to the premium screen (PremiumActivity): once shown it opens that screen, as
 * opened from the menu, and gives the drawer's screen back. Its layout has no binding.
 */
open class PremiumFragment : BaseFragment<ViewDataBinding>() {
    override val layoutId = R.layout.fragment_empty
    override val screenName = "PremiumFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(layoutId, container, false)

    override fun onStart() {
        super.onStart()
        navigation?.openPremium(PremiumSource.MENU)
        parentFragmentManager.popBackStack()
    }

    companion object {
        fun newInstance() = PremiumFragment()
    }
}
