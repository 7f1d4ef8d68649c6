package com.draratix.android.sdk.calendar

/**
 * The symbols the calendar recurrence formatters are built with; the RFC 5545 values they print
 * need none yet.
 */
internal class CalendarSymbols
