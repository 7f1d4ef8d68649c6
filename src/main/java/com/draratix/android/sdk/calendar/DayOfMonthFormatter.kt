package com.draratix.android.sdk.calendar

/**
 * A formatter for objects of type Short, formatting them as day of month numbers.
 */
internal class DayOfMonthFormatter(private val symbols: CalendarSymbols) : (Short) -> String {

    override fun invoke(dayOfMonth: Short): String {
        // Accepts 1..31 and -30..-1 and rejects 0; the output is the plain decimal number.
        if (dayOfMonth.toInt() == 0 || dayOfMonth <= -31 || dayOfMonth > 31) {
            throw IllegalArgumentException("invalid day of the month: $dayOfMonth")
        }
        return "$dayOfMonth"
    }
}
