/*
 * Date helpers for relative labels, whole-day differences and same-day checks.
 */
package app.util

import android.text.format.DateUtils
import java.util.Calendar

object DateDiffCalculator {

    fun formatRelativeTime(cal: Calendar): String {
        val now = Calendar.getInstance()

        return DateUtils.getRelativeTimeSpanString(
            cal.timeInMillis,
            now.timeInMillis,
            DateUtils.DAY_IN_MILLIS
        ).toString()
    }

    fun daysBetween(a: Long, b: Long): Int {
        val diff = a - b
        // Integer division truncates toward zero, so 47 hours gives 1 and -47 hours gives -1. A
        // later a gives a positive count.
        return ((diff / 1000) / 60 / 60 / 24).toInt()
    }

    /**
     * Each field is read in that Calendar's own time zone.
     */
    fun isSameDay(a: Calendar, b: Calendar): Boolean {
        return a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR) && a.get(Calendar.YEAR) == b.get(
            Calendar.YEAR
        )
    }
}
