package com.draratix.android.sdk.calendar

/**
 * A formatter for objects of type Short, formatting them as day of year numbers.
 */
internal class DayOfYearFormatter(private val symbols: CalendarSymbols) : (Short) -> String {

    override fun invoke(dayOfYear: Short): String {
        // Accepts 1..366 and -365..-1 and rejects 0; the output is the plain decimal number.
        if (dayOfYear.toInt() == 0 || dayOfYear <= -366 || dayOfYear > 366) {
            throw IllegalArgumentException("invalid day of the year: $dayOfYear")
        }
        return "$dayOfYear"
    }
}
