/*
 * Describes one guide bubble for the guideview library. It holds where the bubble sits relative to
 * the highlighted view (fit position, anchor and x and y offsets) and the layout it inflates to
 * show its message.
 */
package com.welraria.bjfy.customer.view.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.binioter.guideview.Component
import com.welraria.bjfy.customer.R
import com.zd.corelibrary.ext.text

class GuideTip(
    var message: String,
    private var fitPosition: Int,
    private var anchor: Int,
    private var xOffset: Int,
    private var yOffset: Int,
    private var layout: Int
) : Component {

    /**
     * Shared, mutable texts for the guide steps; texts() returns only the fourth.
     */
    companion object {
        var firstGuideText = "在这里，可以告诉我们你的需求哦！"
        var secondGuideText = "在这里，可以查看线路详情，购买车票哦！"
        var thirdGuideText = "在这里，可以找到即将开行的线路，看看有\n没有你需要的！"
        var fourthGuideText = "“定制公交”功能上线了，快来体验吧！"

        /** The message of the home guide bubble. */
        fun texts(): String = fourthGuideText
    }

    override fun getXOffset(): Int {
        return xOffset
    }

    override fun getYOffset(): Int {
        return yOffset
    }

    override fun getFitPosition(): Int {
        return fitPosition
    }

    override fun getAnchor(): Int {
        return anchor
    }

    /**
     * Inflates the layout with no parent and writes message into its simpleText view. A null
     * inflater gives null, and a layout without simpleText makes the non-null assignment fail.
     */
    override fun getView(inflater: LayoutInflater?): View? {
        return inflater?.inflate(layout, null)?.also {
            val mTipContent: TextView = it.findViewById(R.id.simpleText)
            mTipContent.text(message)
        }
    }

}
