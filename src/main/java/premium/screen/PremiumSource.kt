package premium.screen

/**
 * Where the premium screen was opened from; it goes to the screen and comes back in its result.
 */
enum class PremiumSource {
    MENU,
    INTRO,
    WRAPPED,
    LIMIT,
    UNKNOWN
}
