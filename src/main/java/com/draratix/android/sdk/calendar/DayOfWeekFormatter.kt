package com.draratix.android.sdk.calendar

/**
 * A formatter for objects of type Short, formatting them as day of week names.
 */
internal class DayOfWeekFormatter(private val symbols: CalendarSymbols) : (Short) -> String {

    override fun invoke(dayOfWeek: Short): String {
        // 0 is Sunday, e.g. 3 gives "WE"; any value outside 0..6 throws.
        return when (dayOfWeek.toInt()) {
            0 -> "SU"
            1 -> "MO"
            2 -> "TU"
            3 -> "WE"
            4 -> "TH"
            5 -> "FR"
            6 -> "SA"
            else -> throw IllegalArgumentException("invalid day of the week: $dayOfWeek")
        }
    }
}
