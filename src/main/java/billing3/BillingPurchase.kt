/*
 * Wraps a Play Billing Purchase and exposes its product ids and acknowledgement flag, returning an
 * empty list or false when no purchase is present. The mockPurchase argument is accepted but never
 * stored, so equality, hashing and toString depend only on purchase.
 */
package billing3

import billing.product.MockPurchase
import com.android.billingclient.api.Purchase

class BillingPurchase(
    val purchase: Purchase? = null,
    mockPurchase: MockPurchase? = null
) {
    val productIds: List<String>
        get() {
            purchase?.products?.let { return it }
            return emptyList()
        }

    val isAcknowledged get() = purchase?.isAcknowledged ?: false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingPurchase) return false
        if (purchase != other.purchase) return false
        return true
    }

    override fun hashCode(): Int {
        var result = purchase?.hashCode() ?: 0
        result = 31 * result
        return result
    }

    override fun toString() = "BillingPurchase(purchase=$purchase, mockPurchase=null)"
}
