/*
 * Serializable banner settings; missing fields default to disabled, seven days and no variants.
 */
package app.banners.data

import kotlinx.serialization.Serializable

@Serializable
data class BannersConfig(
    val enabled: Boolean = false,
    val daysToHide: Int = 7,
    val variants: List<BannersConfigVariant> = emptyList(),
)
