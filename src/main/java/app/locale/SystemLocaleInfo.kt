/*
 * Reads the JVM's default locale language and default time zone ID again on every call.
 */
package app.locale

import java.util.Locale
import java.util.TimeZone

/**
 * Adapts the JVM's default locale and time zone to [LocaleInfo].
 */
class SystemLocaleInfo : LocaleInfo {
  override fun getLanguage(): String = Locale.getDefault().language

  override fun getTimeZoneId(): String = TimeZone.getDefault().id
}
