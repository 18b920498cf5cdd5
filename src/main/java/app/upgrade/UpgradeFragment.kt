package app.upgrade

import app.premium.PremiumFragment

/**
 * The drawer's Upgrade: the premium screen, as opened from the menu.
 */
class UpgradeFragment : PremiumFragment() {
    override val screenName = "UpgradeFragment"

    companion object {
        fun newInstance() = UpgradeFragment()
    }
}
