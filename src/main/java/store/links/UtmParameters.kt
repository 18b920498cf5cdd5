package store.links

/**
 * The campaign tags added to a store link, so the store can tell where an install came from.
 */
data class UtmParameters(
    val source: String,
    val medium: String,
    val campaign: String,
) {
    fun toReferrer(): String = "utm_source=$source&utm_medium=$medium&utm_campaign=$campaign"
}
