package app.support

/**
 * What the user chose in the partial media access dialog: pick more photos, or open the app's
 * system settings.
 */
enum class PremiumAction {
    SELECT_MORE,
    GO_TO_SETTINGS,
}
