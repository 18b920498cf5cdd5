/*
 * Turns an EXIF date-time tag, with its subsecond and offset tags, into epoch milliseconds. Each
 * public getter picks one tag triple for parseExifDate, which parses the date, shifts it by the
 * offset and adds the subsecond fraction, returning null for absent, all-zero or unparsable dates.
 */
package app.storage2

import androidx.exifinterface.media.ExifInterface
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

fun getDateTimeDigitized(exifInterface: ExifInterface): Long? =
    parseExifDate(
        exifInterface.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED),
        exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME_DIGITIZED),
        exifInterface.getAttribute(ExifInterface.TAG_OFFSET_TIME_DIGITIZED)
    )

fun getDateTimeOriginal(exifInterface: ExifInterface): Long? =
    parseExifDate(
        exifInterface.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL),
        exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME_ORIGINAL),
        exifInterface.getAttribute(ExifInterface.TAG_OFFSET_TIME_ORIGINAL)
    )

fun getDateTime(exifInterface: ExifInterface): Long? =
    parseExifDate(
        exifInterface.getAttribute(ExifInterface.TAG_DATETIME),
        exifInterface.getAttribute(ExifInterface.TAG_SUBSEC_TIME),
        exifInterface.getAttribute(ExifInterface.TAG_OFFSET_TIME)
    )

private fun parseExifDate(
    dateTime: String?,
    subSec: String?,
    offset: String?
): Long? {
    // Requires a digit 1-9 somewhere, so 0000:00:00 00:00:00 is rejected.
    val numericPattern: Pattern = Pattern.compile(".*[1-9].*")
    val sourceFormat = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.getDefault())
    // With an offset the date is read as UTC and shifted below; without one the device time zone
    // applies.
    if (offset != null)
        sourceFormat.timeZone = TimeZone.getTimeZone("UTC")

    val sourceFormatLegacy = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    if (offset != null)
        sourceFormatLegacy.timeZone = TimeZone.getTimeZone("UTC")

    if (dateTime != null && numericPattern.matcher(dateTime).matches())
        try {
            var ts: Long
            // A failed parse leaves the position at 0, so the dash form starts from the beginning;
            // if both fail, null is returned.
            ParsePosition(0).apply {
                ts = (sourceFormat.parse(dateTime, this)
                    ?: sourceFormatLegacy.parse(dateTime, this)
                    ?: return null).time
            }

            // +02:00 subtracts 120 × 60000 = 7,200,000 ms and -05:30 adds 19,800,000; a short or
            // non-numeric offset throws and yields null.
            if (offset != null){
                val sign = offset.substring(0, 1)
                val colonSymIdx = offset.substring(3, 4)
                val hrs = offset.substring(1, 3).toInt()
                val mins = offset.substring(4, 6).toInt()
                // A bad sign, a missing colon or hours above 14 leave the UTC-parsed time
                // unshifted.
                if ("+" == sign || "-" == sign)
                    if (":" == colonSymIdx && hrs <= 14)
                        ts += (hrs*60 + mins) * 60000 * (if ("-" == sign) 1 else -1)
            }

            val modifier = subSec?.let {parseSubSecFraction(it)} ?: 0L
            return ts + modifier

        }catch (e: Exception){ /* unparsable values yield null */ }

    return null
}

/**
 * Returns the milliseconds value from a subsec string of arbitrary length.
 * Truncates at 3 digits. Returns 0 if the string is not a valid integer.
 */
private fun parseSubSecFraction(subSec: String): Long = try {
    // Example: 5 gives 500, 12 gives 120, 123456 gives 123 and an empty string gives 0.
    val truncated = subSec.substring(0, minOf(subSec.length, 3))
    val base = truncated.toLong()
    var result = base
    repeat(3 - truncated.length) { result *= 10 }
    result
} catch (e: NumberFormatException) {
    0L
}
