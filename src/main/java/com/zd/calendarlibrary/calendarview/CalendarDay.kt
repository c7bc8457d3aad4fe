/*
 * A year-month-day value whose timeInMillis gives local midnight of that day, which the picker
 * sorts by.
 */
package com.zd.calendarlibrary.calendarview

import java.util.Calendar

/**
 * A day of the calendar; month counts from 1.
 */
data class CalendarDay(val year: Int, val month: Int, val day: Int) {

    val timeInMillis: Long
        get() = Calendar.getInstance().apply {
            clear()
            set(year, month - 1, day)
        }.timeInMillis
}
