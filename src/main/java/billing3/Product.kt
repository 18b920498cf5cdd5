/*
 * Wraps either real Play Billing ProductDetails or mock details and exposes price information. In
 * every getter the real details are read first, and elvis chains fall back to the mock, so a
 * product built with neither returns null everywhere. For subscriptions, only the first offer and
 * its first pricing phase are read, except in offerTags, which scans all phases of that offer.
 * priceAmount combines the first offerTags value with the digits of formattedPrice to produce a
 * decimal amount.
 */
package billing3

import billing.product.MockProductDetails
import com.android.billingclient.api.ProductDetails
import java.io.IOException
import kotlin.math.pow
import pricing.PriceText

class Product(
    val productDetails: ProductDetails? = null,
    private val mockProductDetails: MockProductDetails? = null
) {
    private val offerToken = productDetails?.productType ?: mockProductDetails?.productType

    /**
     * On the mock side, the value returned is the first phase's billingPeriod, so offerTags
     * matches mock phases against that field.
     */
    val price
        get() = productDetails
            ?.subscriptionOfferDetails
            ?.firstOrNull()
            ?.pricingPhases
            ?.pricingPhaseList
            ?.firstOrNull()
            ?.billingPeriod
            ?: mockProductDetails
                ?.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
                ?.billingPeriod

    /**
     * The first non-null of four chains wins: a real one-time offer, a real subscription phase, a
     * mock one-time offer, then a mock subscription phase.
     */
    val formattedPrice
        get() = productDetails
            ?.oneTimePurchaseOfferDetails
            ?.formattedPrice
            ?: productDetails
                ?.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
                ?.formattedPrice
            ?: mockProductDetails
                ?.oneTimePurchaseOfferDetails
                ?.formattedPrice
            ?: mockProductDetails
                ?.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
                ?.formattedPrice

    val name get() = productDetails?.productId ?: mockProductDetails?.productId

    val description get() = productDetails?.title ?: mockProductDetails?.title

    val priceCurrencyCode
        get() = productDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode
            ?: productDetails
                ?.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
                ?.priceCurrencyCode
            ?: mockProductDetails?.oneTimePurchaseOfferDetails?.priceCurrencyCode
            ?: mockProductDetails
                ?.subscriptionOfferDetails
                ?.firstOrNull()
                ?.pricingPhases
                ?.pricingPhaseList
                ?.firstOrNull()
                ?.priceCurrencyCode

    val offerTags
        get(): List<Long>? {
            // This is read once, so every phase is compared against the same value; a null price
            // matches only phases whose compared field is also null.
            val price = price
            // A one-time offer yields a single-element list. For a subscription, every phase of
            // the first offer whose value equals price is kept in order, so the list can be empty.
            return productDetails?.oneTimePurchaseOfferDetails?.let { listOf(it.priceAmountMicros) }
                ?: productDetails?.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.filter { it.billingPeriod == price }
                    ?.map { it.priceAmountMicros }
                ?: mockProductDetails?.oneTimePurchaseOfferDetails?.let {
                    listOf(it.priceAmountMicros)
                }
                ?: mockProductDetails?.subscriptionOfferDetails
                    ?.firstOrNull()
                    ?.pricingPhases
                    ?.pricingPhaseList
                    ?.filter { it.billingPeriod == price }
                    ?.map { it.priceAmountMicros }
        }

    /**
     * Null is returned when the tags, their first entry, the formatted price or its sanitized text
     * is missing or empty.
     */
    @get:Throws(IOException::class)
    val priceAmount: Float?
        get() {
            val tags = offerTags ?: return null
            val amount = tags.firstOrNull() ?: return null
            val price = formattedPrice ?: return null
            val currency = PriceText.sanitizePrice(price)
            if (currency.isEmpty()) return null

            // Scales the micros amount down by the number of significant digits shown in the price
            val currencyCode = currency.trimStart('0').count { it.isDigit() }
            val amountCode = amount.toString().length
            val div = 10.0.pow((amountCode - currencyCode).coerceAtLeast(0)).toInt()
            // amount / div is Long integer division, so digits below the shown precision are
            // dropped before scaling from micros.
            return (amount / div) * div / 1_000_000f
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Product) return false
        // Two products are equal only when both their real and mock details are equal; a null
        // matches only a null.
        return productDetails == other.productDetails &&
                mockProductDetails == other.mockProductDetails
    }

    override fun hashCode(): Int {
        var result = productDetails?.hashCode() ?: 0
        result = 31 * result + (mockProductDetails?.hashCode() ?: 0)
        return result
    }

    override fun toString() =
        "BillingProduct(productDetails=$productDetails, mockProductDetails=$mockProductDetails)"
}
