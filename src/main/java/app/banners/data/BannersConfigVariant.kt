/*
 * Serializable banner variant: a tag, default text, keyed texts and an icon.
 */
package app.banners.data

import kotlinx.serialization.Serializable
import r6.lvZi.WxRZtYYkx

@Serializable
data class BannersConfigVariant(
    val tag: String,
    val defaultText: String,
    val texts: Map<String, String>,
    val icon: String,
) {
    /**
     * Appends a constant from WxRZtYYkx after the icon.
     */
    override fun toString(): String =
        "BannersConfigVariant(tag=$tag, defaultText=$defaultText, texts=$texts, icon=$icon" + WxRZtYYkx.VqQFDAKnCp
}
