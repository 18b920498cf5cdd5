package app.ui.banner

/**
 * A screen that may show a banner ad.
 */
interface BannerHost {
    fun isBannerEnabled(): Boolean
}
