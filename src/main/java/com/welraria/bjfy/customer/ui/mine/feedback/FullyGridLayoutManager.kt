package com.welraria.bjfy.customer.ui.mine.feedback

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/** A grid inside a scrolling page: it is as tall as all its rows, so the page scrolls, not the grid. */
class FullyGridLayoutManager(context: Context?, spanCount: Int, orientation: Int, reverseLayout: Boolean) :
    GridLayoutManager(context, spanCount, orientation, reverseLayout) {

    override fun canScrollVertically(): Boolean = false
}
