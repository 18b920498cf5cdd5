package app.resources2

/**
 * The places in the app where a promo banner can be shown.
 */
enum class BannerSlot {
    HOME
}
