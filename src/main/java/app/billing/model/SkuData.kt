package app.billing.model

import billing.SkuModel
import kotlinx.serialization.Serializable

/**
 * The store products the app sells, as remote config lists them. Missing keys decode to no products.
 */
@Serializable
data class SkuData(
    val inAppSkus: List<SkuModel> = emptyList(),
    val subSkus: List<SkuModel> = emptyList(),
)
