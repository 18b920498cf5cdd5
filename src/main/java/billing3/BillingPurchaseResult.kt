/*
 * Pairs the purchases from a billing call with its response code. Equality compares the purchase
 * lists in order together with the code, so the same purchases in a different order make unequal
 * results.
 */
package billing3

class BillingPurchaseResult(
    val purchases: List<BillingPurchase>,
    val responseCode: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingPurchaseResult) return false
        if (purchases != other.purchases) return false
        if (responseCode != other.responseCode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = purchases.hashCode()
        result = 31 * result + responseCode
        return result
    }

    override fun toString() = "BillingPurchaseResult(purchases=$purchases, responseCode=$responseCode)"
}
