/*
 * Checks DateDiffCalculator. daysBetween counts whole 24-hour days from the second time to the
 * first and drops any part day toward zero. isSameDay compares the calendar year and day of year.
 */
package app.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

class DateDiffCalculatorTest {
    private val hour = 60 * 60 * 1000L

    @Test
    fun daysBetweenCountsWholeDaysTowardZero() {
        // 47 hours is one day plus 23 hours, so 1; reversed it is -1, not -2, because the part day
        // is dropped toward zero.
        assertEquals(1, DateDiffCalculator.daysBetween(47 * hour, 0))
        assertEquals(-1, DateDiffCalculator.daysBetween(0, 47 * hour))
        assertEquals(0, DateDiffCalculator.daysBetween(23 * hour, 0))
        assertEquals(2, DateDiffCalculator.daysBetween(48 * hour, 0))
    }

    @Test
    fun sameDayNeedsTheSameDayOfYearAndYear() {
        val utc = TimeZone.getTimeZone("UTC")
        // clear() resets every field, so only year, day of year and hour are set, all in UTC.
        fun at(year: Int, day: Int, hourOfDay: Int) = Calendar.getInstance(utc).apply {
            clear(); set(Calendar.YEAR, year); set(Calendar.DAY_OF_YEAR, day); set(Calendar.HOUR_OF_DAY, hourOfDay)
        }
        assertTrue(DateDiffCalculator.isSameDay(at(2024, 100, 1), at(2024, 100, 23)))
        assertFalse(DateDiffCalculator.isSameDay(at(2024, 100, 1), at(2025, 100, 1)))
        // Hour 23 of day 100 and hour 0 of day 101 are one hour apart yet are not the same day.
        assertFalse(DateDiffCalculator.isSameDay(at(2024, 100, 23), at(2024, 101, 0)))
    }
}
