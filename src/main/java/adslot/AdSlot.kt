package adslot

import app.billing.PremiumFeature

/**
 * Where an ad is shown: the screen of a banner, the action before an interstitial, the start for
 * the app-open ad, the premium feature a rewarded ad unlocks. The id names the slot in logs and
 * analytics.
 */
enum class AdSlot {
    SPLASH,
    MAIN_ClICK_COMPRESS, SHARE_FROM_FILE_LIST, DELETE_FROM_FILE_LIST, EXIT_APP,
    JOB_RUNNING, RESULT, PANDA, SMALLER, RESIZER, FILE_SIZE, RESOLUTION, COMPRESS_MODE, QUALITY,
    FILE_LIST, PREVIEW, FEEDBACK, SETTINGS, RATE, COMPARE, TUTORIALS, OUR_APPS, ZOOM, PICK, EXIT,
    SELECT_MORE, SELECT_ALBUM, PREVIEW_MORE,
    UNKNOWN;

    val id: String get() = name.lowercase()

    companion object {
        // The rewarded slot of a premium feature carries the feature's name
        fun forFeature(feature: PremiumFeature): AdSlot = valueOf(feature.name)
    }
}
