/* The failures a purchase flow can end with: the flow itself, or the purchase it should have made. */
package io.brirovan.billing.exceptions

class BuyProductBillingException(code: Int, message: String?) : BillingException(code, message)

class PurchaseBillingException(code: Int, message: String?) : BillingException(code, message)
