package billing

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A product of the remote config's sku list and how the premium screen offers it: pre-selected, with a
 * trial, with the discount shown when the store gives a single price. isSubscription tells which list
 * it came from.
 */
@Serializable
data class SkuModel(
    val sku: String,
    val isConsumable: Boolean = false,
    val isSelected: Boolean = false,
    val isTrialAvailable: Boolean = false,
    val offerPercent: Int = 0,
    @Transient val isSubscription: Boolean = false,
)
