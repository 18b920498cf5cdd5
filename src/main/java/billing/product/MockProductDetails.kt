/*
 * Immutable data holders describe a product with an optional one-time price and optional
 * subscription offers, each listing pricing phases.
 */
package billing.product

/**
 * Both offer fields default to null, so a product may carry either kind, both or neither.
 */
data class MockProductDetails(
    private val description: String,
    private val name: String,
    val productId: String,
    val productType: String,
    val title: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails? = null,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>? = null
){
    data class OneTimePurchaseOfferDetails(
        val priceAmountMicros: Long,
        val formattedPrice: String,
        val priceCurrencyCode: String
    )

    /**
     * Only pricingPhases is readable outside; the token and tags are private.
     */
    data class SubscriptionOfferDetails(
        private val offerIdToken: String,
        private val offerTags: List<String>,
        val pricingPhases: PricingPhases
    )

    data class PricingPhases(
        val pricingPhaseList: List<PricingPhase>
    )

    data class PricingPhase(
        val priceAmountMicros: Long,
        val formattedPrice: String,
        val priceCurrencyCode: String,
        val billingPeriod: String
    )
}
