package app.billing.model

import kotlinx.serialization.Serializable

/**
 * The store products the app sells, as remote config lists them. Missing keys decode to no products.
 */
@Serializable
data class SkuData(
    val inAppSkus: List<Sku> = emptyList(),
    val subSkus: List<Sku> = emptyList(),
) {
    @Serializable
    data class Sku(
        val sku: String,
        val isConsumable: Boolean = false,
    )
}
