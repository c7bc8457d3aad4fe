/*
 * A FrameLayout panel that shows one bus class: its route, times, price, a seat progress bar and a
 * horizontal strip of stations. bindData fills the text fields, passes the seat counts to
 * updateStatus and hands the station list to the inner adapter. updateStatus picks between the
 * progress bar and the stop text through showProgress and setProgressVisibility. When seats are
 * full, the view casts its context to ClassesDetailsActivity, so it must be inflated inside that
 * activity. scrollToStation moves the horizontal layout manager built in init, and every adapter
 * row shares the lazily loaded arrow drawables.
 */
package com.welraria.bjfy.customer.ui.formulatebus.classes.bottom

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.net.bean.Classes
import com.welraria.bjfy.customer.ui.formulatebus.classes.ClassesDetailsActivity
import com.welraria.bjfy.customer.util.MoneyUtil
import com.yinglan.scrolllayout.content.ContentScrollView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text

class ClassesDetailsBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {


    val csvBottomContent: ContentScrollView
    private val recyclerView: RecyclerView
    private val heightLayout: LinearLayout

    private val startStation: TextView
    private val endStation: TextView
    private val classNumber: TextView
    private val startTime: TextView
    private val arriveTime: TextView
    private val price: TextView
    private val discountLabel: TextView
    private val progressLayout: LinearLayout
    private val progressBar: ProgressBar
    private val nowProgress: TextView
    private val maxProgress: TextView
    private val stopView: TextView

    /**
     * Both are assigned in init, so the safe calls below always find them set.
     */
    private var adapter: InfoRVAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    init {
        // With attachToRoot true, the layout's children are added to this FrameLayout and the
        // returned view is this panel, so the lookups below search this view.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_class_bottom_info, this, true)
        csvBottomContent = view.findViewById(R.id.csvBottomContent)
        recyclerView = view.findViewById(R.id.tv_bottom_rec)
        heightLayout = view.findViewById(R.id.height)
        startStation = view.findViewById(R.id.bottomClassesStart)
        endStation = view.findViewById(R.id.bottomClassesEnd)
        classNumber = view.findViewById(R.id.bottomClassesNumber)
        startTime = view.findViewById(R.id.bottomClassesStartTime)
        arriveTime = view.findViewById(R.id.bottomClassesEndTime)
        price = view.findViewById(R.id.bottomClassesMenoy)
        discountLabel = view.findViewById(R.id.bottomClassesMessage)

        progressLayout = view.findViewById(R.id.bottomClassesProgress)
        progressBar = view.findViewById(R.id.bottomClassesBar)
        nowProgress = view.findViewById(R.id.bottomClassesNowProgress)
        maxProgress = view.findViewById(R.id.bottomClassesMaxProgress)
        stopView = view.findViewById(R.id.bottomClassesStop)

        adapter = InfoRVAdapter(ArrayList())
        // Horizontal and not reversed, so list position 0 is at the left edge, which is what the
        // offset in scrollToStation assumes.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = adapter
        recyclerView.layoutManager = layoutManager
    }

    /**
     * Loaded on the first row bind and reused by every station row.
     */
    private val upImg: Drawable by lazy { context.resources.getDrawable(R.drawable.vc_vector_myconcern_general_cardarrow) }
    private val downImg: Drawable by lazy { context.resources.getDrawable(R.drawable.vc_vector_myconcern_general_down) }

    // Measures the header without constraints to get its natural height.
    fun getHi(): Int {
        val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        heightLayout.measure(width, height)
        heightLayout.measuredHeight.toString()
        return heightLayout.measuredHeight
    }

    /**
     * Forwards the adapter's status-change position to the caller.
     */
    fun setChangeStatusListener(onReload: (pos: Int) -> Unit) {
        adapter?.setOnStatusChangeListener { onReload(it) }
    }

    fun bindData(data: Classes) {
        startStation.text(data.startStationName)
        endStation.text(data.endStationName)
        classNumber.text(data.classNo)
        startTime.text("发车时间：${data.classStartTime}")
        arriveTime.text("预计抵达时间：${data.classArriveTime}")

        // The stored price is divided by 100, with both values passed as strings, before it is
        // shown.
        price.text(
            MoneyUtil.div(
                data.price.toString(),
                "100"
            ).toString()
        )

        // A null or empty label hides the view, but its text is still set just after.
        discountLabel.visibility = if (data.discountLabel.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        discountLabel.text(data.discountLabel)
        updateStatus(
            data.type,
            data.soldSeat,
            data.minSeat,
            data.maxSeat,
            data.reservedProgress
        )
        adapter?.setData(data.stationInfo)
    }

    fun updateStatus(
        type: String?,
        soldSeat: Int,
        minSeat: Int,
        maxSeat: Int,
        reservedProgress: String?
    ) {
        // Only type "1" shows seat progress. Any other type, including null, hides both the bar
        // and the stop text. With min 10 and max 30, sold 5 uses the tt drawable, sold 12 uses zz,
        // and sold 30 uses zz, then hides the bar, shows reservedProgress and calls onSeatsFull on
        // the activity.
        if (type == "1") {
            if (soldSeat >= minSeat) {
                showProgress(soldSeat, maxSeat, R.drawable.color_progeress_zz)
                if (soldSeat >= maxSeat) {
                    // Must follow showProgress, which has just made the bar visible; this call
                    // hides it again and shows the stop text.
                    setProgressVisibility(false, true)
                    stopView.text(reservedProgress)
                    (context as ClassesDetailsActivity).onSeatsFull()
                }
            } else {
                showProgress(soldSeat, maxSeat, R.drawable.color_progeress_tt)
            }
        } else {
            setProgressVisibility(false, false)
        }
    }

    fun showProgress(soldSeat: Int, maxSeat: Int, drawable: Int) {
        setProgressVisibility(true, false)
        // Max is set before progress because ProgressBar clamps progress to the current max, so
        // the old max could cut off the new count.
        progressBar.max = maxSeat
        progressBar.progress = soldSeat
        progressBar.progressDrawable = resources.getDrawable(drawable)

        nowProgress.text(soldSeat.toString())
        maxProgress.text("/$maxSeat")
    }

    /**
     * The two flags are independent; passing false for both hides both views.
     */
    fun setProgressVisibility(progress: Boolean, stop: Boolean) {
        progressLayout.visibility = if (progress) {
            View.VISIBLE
        } else {
            View.GONE
        }
        stopView.visibility = if (stop) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Finds the first station whose number and name both match stationInfo[i]. Since entry i
     * matches itself, the result is at most i, so a duplicate earlier in the list wins. i must be
     * a valid index. The list is assumed to be in the same order as the adapter's data.
     */
    fun scrollToStation(stationInfo: ArrayList<Classes.Station>, i: Int) {
        var index = -1
        for ((k, s) in stationInfo.withIndex()) {
            if (stationInfo[i].stationNo == s.stationNo) {
                if (stationInfo[i].stationName == s.stationName) {
                    index = k
                    break
                }
            }
        }
        layoutManager?.apply {
            // Keeps two stations visible before the target: index 5 scrolls to position 3, and
            // index 0 or 1 scrolls to 0.
            scrollToPositionWithOffset(if (index < 2) {
                0
            } else {
                index - 2
            } , 0)
        }
    }

    /**
     * Inner class so rows can use the panel's upImg and downImg.
     */
    inner class InfoRVAdapter(itemDatas: ArrayList<Classes.Station>?) :
        SimpleAdapter<Classes.Station>(itemDatas, R.layout.item_classes_bottom_info) {

        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: Classes.Station, i: Int) {
            // Swap round brackets for their vertical forms so the name reads top to bottom.
            val stationName = data.stationName
                ?.replace("(", "︵")
                ?.replace(")", "︶")
                ?.replace("（", "︵")
                ?.replace("）", "︶")

            (holder.containerView?.findViewById<View>(R.id.item_bottom_name) as TextView).text(
                stationName
            )
            (holder.containerView?.findViewById<View>(R.id.item_bottom) as LinearLayout)
                .setLayoutParams(FrameLayout.LayoutParams(
                    if (i == itemCount - 1) {
                        // The last station wraps its content, while every other station is a fixed
                        // 67dp wide; all stations are 210dp tall.
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    } else {
                        ConvertUtils.dp2px(67f)
                    }, ConvertUtils.dp2px(210f))
                )
            (holder.containerView?.findViewById<View>(R.id.item_bottom_up) as ImageView).apply {
                setImageDrawable(
                    if (data.isUpOff == ClassesDetailsActivity.getUpType()) {
                        upImg
                    } else {
                        downImg
                    }
                )
            }
        }
    }
}
