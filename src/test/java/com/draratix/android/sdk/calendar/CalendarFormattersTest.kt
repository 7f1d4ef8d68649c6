package com.draratix.android.sdk.calendar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric supplies the Android classes the formatters load.
 */
@RunWith(RobolectricTestRunner::class)
class CalendarFormattersTest {
    private val symbols = CalendarSymbols()

    @Test
    fun formatsRecurrenceFields() {
        val dayOfWeek = DayOfWeekFormatter(symbols)
        // Days of the week run from 0 (Sunday) to 6 (Saturday), so 7 is out of range.
        assertEquals(listOf("SU", "WE", "SA"), listOf<Short>(0, 3, 6).map(dayOfWeek))
        assertThrows(IllegalArgumentException::class.java) { dayOfWeek(7) }

        val dayOfMonth = DayOfMonthFormatter(symbols)
        // Negative days count back from the end of the month. No month has a day 32.
        assertEquals(listOf("31", "-5"), listOf<Short>(31, -5).map(dayOfMonth))
        assertThrows(IllegalArgumentException::class.java) { dayOfMonth(32) }

        val dayOfYear = DayOfYearFormatter(symbols)
        assertEquals(listOf("366", "-1"), listOf<Short>(366, -1).map(dayOfYear))
        // Days of the year start at 1 or -1, so 0 names no day.
        assertThrows(IllegalArgumentException::class.java) { dayOfYear(0) }

        val month = MonthOfYearFormatter(symbols)
        assertEquals("12", month(12))
        assertThrows(IllegalArgumentException::class.java) { month(13) }
    }
}
