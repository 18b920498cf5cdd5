package billing

import billingitems.BillingResult
import billingitems.InfoItem

/** What a screen shows of the purchase controller's answers. */
interface BillingEvents {
    fun showInfoDialog(item: InfoItem)

    fun onBillingResult(item: BillingResult)
}

/** A screen that gives its name. */
interface ScreenNamed {
    fun getScreenName(): String
}
