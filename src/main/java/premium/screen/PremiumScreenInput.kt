/*
 * Carries a premium source and whether to describe the close button.
 */
package premium.screen

data class PremiumScreenInput(
    val source: PremiumSource,
    val showCloseButtonDescription: Boolean
)
