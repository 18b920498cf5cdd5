package app.locale

/**
 * The device's language and time zone.
 */
interface LocaleInfo {
    fun getLanguage(): String

    fun getTimeZoneId(): String
}
