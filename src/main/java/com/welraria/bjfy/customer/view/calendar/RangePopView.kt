/*
 * An XPopup date picker. The setters store the range, mode, ticket counts and picks; onCreate
 * builds a seven-column grid of the range's days; a tap toggles a day; refresh recolours every
 * cell; and the button hands back the sorted picks. The setters must be called before the popup is
 * created, because the grid and each day's enabled state are built then.
 */
package com.welraria.bjfy.customer.view.calendar

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.lxj.xpopup.core.BasePopupView
import com.zd.calendarlibrary.bean.TicketLeftInfo
import com.zd.calendarlibrary.calendarview.CalendarDay
import java.util.Calendar
import java.util.Date

/**
 * The ride-date picker: the days of the range in a week grid. Mode 2 picks several days, any other mode
 * one. A day with no tickets left can't be picked, nor a day after the first month when buying into the
 * next month is off. "确定" hands the picked days, in date order, to the callback.
 */
class RangePopView(context: Context) : BasePopupView(context) {

    private var canBuyNext = true
    private var selectMode = 1
    /**
     * Until setDateRange runs, the range is this one day.
     */
    private var first = CalendarDay(1970, 1, 1)
    private var last = CalendarDay(1970, 1, 1)
    private var multiSelSelCall: ((ArrayList<CalendarDay>) -> Unit)? = null
    private var curSelDate: Date? = null
    private val selected = ArrayList<CalendarDay>()
    private var ticketLeftList: List<TicketLeftInfo> = emptyList()
    private val cells = LinkedHashMap<CalendarDay, TextView>()

    fun setCanBuyNext(canBuyNext: Boolean) {
        this.canBuyNext = canBuyNext
    }

    fun setSelectMode(mode: Int) {
        selectMode = mode
    }

    fun setDateRange(startYear: Int, startMonth: Int, startDay: Int, endYear: Int, endMonth: Int, endDay: Int) {
        first = CalendarDay(startYear, startMonth, startDay)
        last = CalendarDay(endYear, endMonth, endDay)
    }

    fun setMultiSelSelCall(call: (ArrayList<CalendarDay>) -> Unit) {
        multiSelSelCall = call
    }

    fun setCurSelDate(date: Date) {
        curSelDate = date
    }

    fun setSelectedList(list: ArrayList<CalendarDay>) {
        selected.clear()
        selected.addAll(list)
    }

    fun setTicketLeftList(list: ArrayList<TicketLeftInfo>) {
        ticketLeftList = list
    }

    fun isSelectable(day: CalendarDay): Boolean {
        // A day with no entry, or with a null count, is selectable; only a count of exactly 0
        // blocks it.
        val left = ticketLeftList.firstOrNull { it.date == "%04d-%02d-%02d".format(day.year, day.month, day.day) }
        // Months are counted as year × 12 + month, so month 1 of the next year comes after month
        // 12 of the first day's year.
        val nextMonth = day.year * 12 + day.month > first.year * 12 + first.month
        return left?.ticketLeft != 0 && (canBuyNext || !nextMonth)
    }

    override fun onCreate() {
        val grid = GridLayout(context).apply { columnCount = 7 }
        // clear() zeroes the time fields so that the day compares cleanly with the end. Calendar
        // months start at 0, while CalendarDay's start at 1.
        val calendar = Calendar.getInstance().apply { clear(); set(first.year, first.month - 1, first.day) }
        // DAY_OF_WEEK is 1 for Sunday, so a range that starts on a Wednesday (4) gets 3 blank
        // cells, and the grid's weeks start on Sunday.
        repeat(calendar.get(Calendar.DAY_OF_WEEK) - 1) { grid.addView(TextView(context)) }
        // The end day is included; the loop stops only once the cursor is past it.
        while (!calendar.after(Calendar.getInstance().apply { clear(); set(last.year, last.month - 1, last.day) })) {
            val day = CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))
            val cell = TextView(context).apply {
                text = "${day.month}-${day.day}"
                gravity = Gravity.CENTER
                setPadding(12, 16, 12, 16)
                // A disabled cell does not run its click listener, so such days cannot be picked.
                isEnabled = isSelectable(day)
                setOnClickListener { pick(day) }
            }
            cells[day] = cell
            grid.addView(cell)
            calendar.add(Calendar.DATE, 1)
        }
        val confirm = Button(context).apply {
            text = "确定"
            setOnClickListener {
                dismiss()
                // The callback gets a sorted copy, so the caller's list does not change with later
                // taps. With nothing picked, the list is empty.
                multiSelSelCall?.invoke(ArrayList(selected.sortedBy { it.timeInMillis }))
            }
        }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Height 0 with weight 1 gives the scrolling grid all the height the button leaves.
            addView(ScrollView(context).apply { addView(grid) }, LinearLayout.LayoutParams(-1, 0, 1f))
            addView(confirm)
        })
        refresh()
    }

    private fun pick(day: CalendarDay) {
        // Tapping a picked day unpicks it in either mode. In single mode, a new pick replaces the
        // old one.
        if (selected.contains(day)) {
            selected.remove(day)
        } else {
            if (selectMode != 2) selected.clear()
            selected.add(day)
        }
        refresh()
    }

    private fun refresh() {
        cells.forEach { (day, cell) ->
            val picked = selected.contains(day)
            cell.setBackgroundColor(if (picked) Color.parseColor("#02A863") else Color.TRANSPARENT)
            cell.setTextColor(if (picked) Color.WHITE else if (cell.isEnabled) Color.parseColor("#333333") else Color.parseColor("#BBBBBB"))
        }
    }
}
