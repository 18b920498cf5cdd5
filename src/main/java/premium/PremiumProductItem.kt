/*
 * Wraps a billing product with its prices and derives one-time, yearly and quarterly flags from
 * the ISO 8601 period.
 */
package premium

import billing.SkuModel
import billing3.Product

data class PremiumProductItem(
    val billingPeriod: String?,
    val priceFormatted: String,
    val priceInDecimal: Float,
    val priceCurrencyCode: String,
    val skuModel: SkuModel,
    val product: Product
) {

    @Suppress("MagicNumber")
    val stableId: Long get() = hashCode().toLong()

    val isOneTime: Boolean get() = billingPeriod == null && !skuModel.isSubscription

    val isYearly: Boolean get() = billingPeriod == "P1Y"

    val isQuarterly: Boolean get() = billingPeriod == "P3M"
}
