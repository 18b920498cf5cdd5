/*
 * Holds the in-app and subscription product ids and turns them into product-detail query entries
 * for Play Billing. Each getter rebuilds its list on every read, pairing each id with INAPP or
 * SUBS. Equality and hashing depend only on the two id lists, compared in order.
 */
package billing3

import com.android.billingclient.api.BillingClient.ProductType
import com.android.billingclient.api.QueryProductDetailsParams

class BillingConfig(
    private val inAppSkuList: List<String>,
    private val subSkuList: List<String>
) {
    val inAppProducts get() = buildProducts(inAppSkuList, ProductType.INAPP)

    val subProducts get() = buildProducts(subSkuList, ProductType.SUBS)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BillingConfig) return false
        if (inAppSkuList != other.inAppSkuList) return false
        if (subSkuList != other.subSkuList) return false
        return true
    }

    override fun hashCode(): Int {
        var result = inAppSkuList.hashCode()
        result = 31 * result + subSkuList.hashCode()
        return result
    }

    override fun toString() = "BillingConfig(inAppSkuList=$inAppSkuList, subSkuList=$subSkuList)"

    /**
     * The order of skus and any duplicates are kept one-for-one, and an empty list yields an empty
     * product list.
     */
    private fun buildProducts(skus: List<String>, type: String) =
        skus.map {
            QueryProductDetailsParams.Product.newBuilder().apply {
                setProductId(it)
                setProductType(type)
            }.build()
        }
}
