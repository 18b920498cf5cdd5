/*
 * Pairs a premium source with an isPremium flag.
 */
package premium.screen

data class PremiumScreenOutput(
    val source: PremiumSource,
    val isPremium: Boolean
)
