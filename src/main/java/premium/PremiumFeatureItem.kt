/*
 * Describes one feature entry with Int text values, optional free and premium labels, and display
 * flags.
 */
package premium

data class PremiumFeatureItem(
    val content: Int,
    val description: Int? = null,
    val isComingSoon: Boolean = false,
    val isFree: Boolean,
    val freeLabel: Int? = null,
    val freePlurals: Int? = null,
    val freeValue: Int? = null,
    val premiumLabel: Int? = null,
    val isVisibleDivider: Boolean = true
)
