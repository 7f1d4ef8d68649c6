package com.draratix.android.sdk.calendar

/**
 * A formatter for objects of type Short, formatting them as month of year numbers.
 */
internal class MonthOfYearFormatter(private val symbols: CalendarSymbols) : (Short) -> String {

    override fun invoke(monthOfYear: Short): String {
        // Zero and values above 12 throw; any other value is printed as its decimal number.
        if (monthOfYear.toInt() == 0 || monthOfYear > 12) {
            throw IllegalArgumentException("invalid month of the year: $monthOfYear")
        }
        return "$monthOfYear"
    }
}
