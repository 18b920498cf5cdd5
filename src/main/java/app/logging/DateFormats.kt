/*
 * Formats times for display. Instants and millis use the system zone captured when the object
 * loads, plus a SHORT localized pattern in the current default locale. A month-and-year formatter
 * is built per locale and kept in a small cache.
 */
package app.logging

import android.util.LruCache
import app.combine.TimedValue
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.format.FormatStyle
import java.time.format.SignStyle
import java.time.temporal.ChronoField
import java.util.Calendar
import java.util.Locale

object DateFormats {

    private val systemZone = ZoneId.systemDefault()

    /**
     * sizeOf returns 1, so the capacity of 5 means five locales; beyond that the least recently
     * used formatter is dropped.
     */
    private val monthFormatterCache = object : LruCache<Locale, DateTimeFormatter?>(5) {

        override fun sizeOf(key: Locale, value: DateTimeFormatter?): Int {
            return 1
        }
        override fun entryRemoved(
            evicted: Boolean, key: Locale, oldValue: DateTimeFormatter?, newValue: DateTimeFormatter?
        ) = Unit

        // Maps month numbers 1 to 12 to standalone month names, then a space and the year padded
        // to at least four digits.
        override fun create(locale: Locale): DateTimeFormatter? = DateTimeFormatterBuilder()
            .appendText(ChronoField.MONTH_OF_YEAR,
                Month.values().associate{ it.value.toLong() to it.formatMonthName(locale) }
            )
            .appendLiteral(' ')
            .appendValue(ChronoField.YEAR_OF_ERA, 4, 19, SignStyle.EXCEEDS_PAD)
            .toFormatter(locale)
    }

    private fun Month.formatMonthName(locale: Locale):String {
        val monthNameFormat = SimpleDateFormat("LLLL", locale)
        val cal = Calendar.getInstance(locale)
        // Calendar months count from 0, so Month.value 1 becomes 0. Only year, month and day are
        // set; the other fields keep the current time.
        cal.set(1, value - 1, 1)
        return monthNameFormat.format(cal.time)
    }

    fun formatMillis(value: Long): String? = formatInstant(Instant.ofEpochMilli(value))

    private val shortDateFormatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)

    fun formatInstant(instant: Instant): String = formatDateTime(LocalDateTime.ofInstant(instant, systemZone))


    fun formatDateTime(localDateTime: LocalDateTime): String = shortDateFormatter.withLocale(Locale.getDefault()).format(localDateTime)

    /**
     * duration is divided by 1000 and shown to one decimal, so 1234 gives "1.2 s". The default
     * locale picks the decimal separator.
     */
    fun TimedValue.formatDuration() = "%.1f".format(duration.toDouble() / 1000.0) + " s"

}
