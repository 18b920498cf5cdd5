package app.billing

/**
 * A feature that premium unlocks and that a rewarded ad can unlock for a while; id is the key the
 * reward is stored under.
 */
enum class PremiumFeature(val id: Int) {
    SELECT_MORE(1),
    SELECT_ALBUM(2),
    PREVIEW_MORE(3);

    val key: Int get() = id
}
