/*
 * A nested scroller that decides on each touch whether its parent list may take the gesture.
 */
package com.welraria.bjfy.customer.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

/**
 * The scroller around one ticket in the ticket list. With one ticket it keeps every drag; with more,
 * the list may take a drag to move to the next ticket.
 */
class TicketScrollView(context: Context, attrs: AttributeSet?) : NestedScrollView(context, attrs) {

    private var itemCount = 0

    var parentRecyclerView: RecyclerView? = null

    fun setItemCount(count: Int) {
        itemCount = count
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // This is set on every event because the parent clears the disallow flag on each down.
        // itemCount starts at 0, so until it is set, drags stay with this scroller.
        parentRecyclerView?.requestDisallowInterceptTouchEvent(itemCount <= 1)
        return super.dispatchTouchEvent(ev)
    }
}
