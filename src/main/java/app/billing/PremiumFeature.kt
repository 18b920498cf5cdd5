package app.billing

import com.quarerex.R

/**
 * A feature that premium unlocks and that a rewarded ad can unlock for a while; id is the key the
 * reward is stored under and the number the rewarded screen's intent carries (the ordinal).
 */
enum class PremiumFeature(val id: Int, val messageResId: Int) {
    SELECT_MORE(0, R.string.premium_feature_select_more),
    SELECT_ALBUM(1, R.string.premium_feature_select_album),
    PREVIEW_MORE(2, R.string.premium_feature_preview_more);

    val key: Int get() = id

    companion object {
        fun fromId(id: Int): PremiumFeature = entries.first { it.id == id }
    }
}
