package billingitems

import premium.PremiumProductItem

/**
 * What the purchase controller answers the premium screen about its products: a product chosen to
 * buy, or no product to offer.
 */
sealed class BillingResult

/** The product the user chose; the screen starts its purchase. */
class BillingError(val product: PremiumProductItem) : BillingResult()

/** The store sells none of the products the remote config lists, so nothing can be bought. */
object NoProducts : BillingResult()

/** A message for the user under its title. */
class InfoItem(val title: String?, val message: String?)
