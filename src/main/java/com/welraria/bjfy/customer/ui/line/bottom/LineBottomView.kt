/*
 * Builds a bottom panel for one bus line: route name, ends, fare, first and last run, a horizontal
 * strip of stations, and arrival forecasts for up to two buses. Callers push data in through
 * setCurrentStation, setLine, setBusView and setActualStation, and the view rebinds what it shows.
 * The shared state links these calls: the two station name/number pairs and the two-element bus
 * map are read by the inner adapter each time a row is bound. Call setCurrentStation before
 * setLine or setBusView, because the highlight and the scroll position are worked out only while
 * binding. User actions go back to the caller through the set…Listener callbacks; the view never
 * changes its own collect state.
 */
package com.welraria.bjfy.customer.ui.line.bottom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.NumberUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.net.bean.Bus
import com.welraria.bjfy.customer.net.bean.BusGps
import com.welraria.bjfy.customer.net.bean.Line
import com.yinglan.scrolllayout.content.ContentScrollView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import kotlinx.android.synthetic.main.item_bottom_line.*

@SuppressLint("CheckResult", "SetTextI18n")
class LineBottomView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    // Last line passed to setLine; setBusView reuses its station list to rebind the strip.
    private var line: Line? = null
    // Mirrors the last "0"/"1" given to setCollectView and is handed to the collect callback on
    // click.
    private var isCollected: Boolean = false
    val csvBottomContent: ContentScrollView
    private val lineNameText: TextView


    private val startNameText: TextView


    private val endNameText: TextView


    private val changeLayout: LinearLayout


    private val moneyText: TextView


    private val startTimeText: TextView


    private val endTimeText: TextView


    private val stationText: TextView


    private val recyclerView: RecyclerView


    private val heightLayout: LinearLayout


    private val collectLayout: LinearLayout


    private val collectText: TextView


    private val nextBusTimeText: TextView


    private val nextBusStationText: TextView


    private val autoBusTimeText: TextView


    private val autoBusStationText: TextView


    private val oneLayout: LinearLayout


    private val twoLayout: LinearLayout


    private val stationLabelText: TextView


    private val stationNumText: TextView


    private val timeText: TextView

    private val startImg: Drawable by lazy { context.resources.getDrawable(R.drawable.line_start) }

    private val endImg: Drawable by lazy { context.resources.getDrawable(R.drawable.line_end) }

    // Index 0 and index 1 are each keyed by station number and read as the in and out markers in
    // convert; both start as empty maps so binding works before setBusView is called.
    private var stationWithBus: Array<HashMap<String, ArrayList<BusGps.BusArriveInfo>>> = arrayOf(
        HashMap(),
        HashMap()
    )
    private var adapter: InfoRVAdapter? = null
    // Selected station: used for the distance label in setActualStation and for the "three" row
    // state in the adapter.
    private var stationName: String? = ""
    private var stationNo: String? = ""
    // Compared against each row to show the lwzj view; distinct from stationName/stationNo above.
    private var currentStationName = ""
    private var currentStationNo = ""
    private var layoutManager: LinearLayoutManager? = null

    // Measures heightLayout with UNSPECIFIED specs on both axes, so the result is its natural
    // height, unconstrained by any parent, and is available even before a layout pass.
    fun getHi(): Int {
        val widthMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        heightLayout.measure(widthMS, heightMS)
        heightLayout.measuredHeight.toString()
        return heightLayout.measuredHeight
    }

    init {
        // Inflates with attachToRoot true, so the findViewById calls below search this view's own
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_line_bottom, this, true)
        csvBottomContent = findViewById(R.id.csvBottomContent)
        lineNameText = findViewById(R.id.tv_bottom_line) //线路名称

        startNameText = findViewById(R.id.tv_bottom_start) //起点

        endNameText = findViewById(R.id.tv_bottom_end) //终点

        changeLayout = findViewById(R.id.tv_bottom_change) //点击反转

        moneyText = findViewById(R.id.tv_bottom_money) //票价

        startTimeText = findViewById(R.id.tv_bottom_start_time) //首班时间

        endTimeText = findViewById(R.id.tv_bottom_end_time) //末班时间

        stationText = findViewById(R.id.tv_bottom_station)

        recyclerView = findViewById(R.id.tv_bottom_rec)

        heightLayout = findViewById(R.id.height)

        collectLayout = findViewById(R.id.lineCollect)

        collectText = findViewById(R.id.lineCollectTv)

        nextBusTimeText = findViewById(R.id.tv_bottom_sstime)

        nextBusStationText = findViewById(R.id.tv_bottom_ssstation)

        autoBusTimeText = findViewById(R.id.tv_bottom_autotime)

        autoBusStationText = findViewById(R.id.tv_bottom_autostation)

        oneLayout = findViewById(R.id.tv_bottom_one)

        twoLayout = findViewById(R.id.tv_bottom_two)

        stationLabelText = findViewById(R.id.tv_bottom_station_ju)

        stationNumText = findViewById(R.id.tv_bottom_station_num)

        timeText = findViewById(R.id.tv_bottom_time)


        // The station strip scrolls horizontally; setLine keeps this manager to scroll to a
        // matching station.
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager

        // Starts empty; setLine and setBusView supply the stations later.
        adapter = InfoRVAdapter(ArrayList())

        recyclerView.adapter = adapter

    }

    /**
     * 设置经过站点的车辆信息
     */
    fun setBusView(stationWithBus: Array<HashMap<String, ArrayList<BusGps.BusArriveInfo>>>) {
        // Expects at least two maps, since convert reads index 0 and index 1.
        this.stationWithBus = stationWithBus

        // Nothing is rebound when no line has been set yet; the new map is still stored and used
        // by the next setLine.
        line?.let { adapter?.setData(it.stationInfo) }

    }

    /**
     * 设置最近站信息
     * @param scheduleInfo 即将到达的公汽中心
     */
    fun setActualStation(scheduleInfo: ArrayList<Bus.Info>? = null) {
        // Empty or null shows only the placeholder text, and both rows fall back to type "", which
        // bindArrivalInfo shows as no forecast.
        if (scheduleInfo.isNullOrEmpty()) {
            bindStationInfo(stationName, " 暂无最近车辆信息")
            bindArrivalInfo(timeView = nextBusTimeText, stationView = nextBusStationText)
            bindArrivalInfo(timeView = autoBusTimeText, stationView = autoBusStationText)
            oneLayout.visibility = View.VISIBLE
            twoLayout.visibility = View.GONE
        } else if (scheduleInfo.size < 2) {
            oneLayout.visibility = View.VISIBLE
            twoLayout.visibility = View.GONE
            bindStationInfo(stationName, " 最近1班")
            val info = scheduleInfo[0]

            bindArrivalInfo(
                type = info.busStatus,
                arriveTime = info.intervalTime,
                stationNum = info.intervalStation,
                gpsDistance = info.distance,
                timeView = nextBusTimeText, stationView = nextBusStationText
            )

            bindArrivalInfo(timeView = autoBusTimeText, stationView = autoBusStationText)

        } else {
            oneLayout.visibility = View.VISIBLE
            twoLayout.visibility = View.VISIBLE
            bindStationInfo(stationName, " 最近2班")
            val info = scheduleInfo[0]

            bindArrivalInfo(
                type = info.busStatus,
                arriveTime = info.intervalTime,
                stationNum = info.intervalStation,
                gpsDistance = info.distance,
                timeView = nextBusTimeText, stationView = nextBusStationText
            )
            val laterInfo = scheduleInfo[1]
            bindArrivalInfo(
                type = laterInfo.busStatus,
                arriveTime = laterInfo.intervalTime,
                stationNum = laterInfo.intervalStation,
                gpsDistance = laterInfo.distance,
                timeView = autoBusTimeText, stationView = autoBusStationText
            )

        }
    }

    /**
     * 点击反转
     * @param onReload 回调
     */
    fun setChangeListener(onReload: () -> Unit) {
        changeLayout.setOnClickListener { onReload() }
    }

    // The value passed to the callback is the clicked row's adapter position, not a station
    // number.
    fun setChangeStatusListener(onReload: (stainStationNo: Int) -> Unit) {
        adapter?.setOnItemClickListener { position, _ ->
            onReload.invoke(position)

        }
    }

    /**
     * 点击收藏
     * @param onReload 回调
     */
    fun setCollectListener(onReload: (isCollected: Boolean) -> Unit) {
        collectLayout.setOnClickListener { onReload.invoke(isCollected) }
    }

    // Only "0" and "1" are handled; any other value leaves visibility, text and isCollected as
    // they were.
    fun setCollectView(isCollect: String) {
        when (isCollect) {
            "0" -> {
                collectLayout.visibility = View.VISIBLE
                isCollected = false
                collectLayout.isSelected = false
                collectText.text = "收藏"
                collectText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bus_collect, 0, 0, 0)
            }
            "1" -> {
                collectLayout.visibility = View.VISIBLE
                isCollected = true
                collectLayout.isSelected = true
                collectText.text = "已收藏"
                // Clearing the drawable matters when the same view switches from "0", which set
                // the collect icon.
                collectText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        }
    }

    /**
     * 点击时刻
     * @param onReload 回调
     */
    fun setTimeListener(onReload: () -> Unit) {
        timeText.setOnClickListener { onReload() }
    }

    /**
     * 绑定线路信息
     */
    fun setLine(line: Line?) {
        // Stored even when null, so a later setBusView then rebinds nothing.
        this.line = line
        line?.apply {

            lineNameText.text(routeName) //线路名称

            startNameText.text(startRouteName) //起点

            endNameText.text(endRouteName) //终点

            // maxPrice "0" shows a single fare. With minPrice "2" this gives "票价2.0元"; with
            // minPrice "2" and maxPrice "4" it gives "票价2.0-4.0元". A null price is formatted as
            // 0.0.
            if (maxPrice == "0") {
                moneyText.text(("票价" + NumberUtils.format(minPrice?.toDouble() ?: 0.0, 1) + "元"))
            } else {
                moneyText.text(("票价" + NumberUtils.format(minPrice?.toDouble() ?: 0.0, 1) + "-" + NumberUtils.format(
                    maxPrice?.toDouble() ?: 0.0, 1
                ) + "元"))
            }

            // Both times at "00:00:00" hide the two labels; otherwise each time has its last three
            // characters cut, so "06:30:00" shows as "06:30". This assumes an HH:mm:ss string.
            if (firstTime == "00:00:00" && lastTime == "00:00:00") {
                startTimeText.visibility = View.GONE
                endTimeText.visibility = View.GONE
            } else {
                startTimeText.visibility = View.VISIBLE
                endTimeText.visibility = View.VISIBLE
                startTimeText.text(
                    "首" + firstTime?.substring(
                        0,
                        firstTime!!.length - 3
                    )
                )//首班车时间
                endTimeText.text("末" + lastTime?.substring(0, lastTime!!.length - 3)) //末班车时间
            }
            // A null or empty timetable hides the timetable link.
            if (routeTimetable?.isEmpty() == false) {
                timeText.visibility = View.VISIBLE
            } else {
                timeText.visibility = View.GONE

            }
            adapter?.setData(stationInfo)
            // Every match overwrites the previous scroll, so the last matching station wins.
            // Scrolling to index - 2 leaves two stations visible before it; index 5 scrolls to
            // position 3, while index 0 or 1 stays at the start.
            stationInfo?.let {
                var index = 0
                it.forEach {
                    if (currentStation == it.stationName && currentStationNo == it.stationNo) {

                        layoutManager?.apply {
                            if (index >= 2) {
                                scrollToPositionWithOffset(index - 2, 0)
                            } else {
                                scrollToPositionWithOffset(0, 0)
                            }
                        }

                    }
                    index++
                }
            }
        }
    }

    // Only stores values and does not rebind; they take effect at the next setLine, setBusView or
    // setActualStation. Null names and numbers become "" for the lwzj comparison.
    fun setCurrentStation(
        stationName: String?,
        stationNo: String?,
        names: String?,
        numbers: String?
    ) {
        this.stationName = stationName
        this.stationNo = stationNo
        this.currentStationName = names ?: ""
        this.currentStationNo = numbers ?: ""


    }

    // The label is passed with a leading space, for example " 最近1班", so it reads apart from the
    // station name.
    fun bindStationInfo(name: String?, number: String?) {
        stationLabelText.text(
            "距 ")
        stationText.text(
            "${name}")
        stationNumText.text(
            number
        )
    }

    // Defaults describe "no forecast": an empty type falls into the else branch.
    private fun bindArrivalInfo(
        type: String = "",
        arriveTime: String = "",
        stationNum: Int = 0,
        gpsDistance: Double = 0.00,
        timeView: TextView,
        stationView: TextView
    ) {
        // Cleared first because only type "0" sets an icon, and the same TextView is reused across
        // calls.
        timeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        when (type) {
            "0" -> {
                timeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.map_bus_right, 0, 0, 0)
                // Zero stations left means arriving now, and arriveTime and gpsDistance are not
                // shown.
                if (stationNum == 0) {
                    timeView.text = "车辆即将到站"
                    stationView.text = ""
                } else {
                    timeView.text = "预计${arriveTime}分钟"
                    // Distances above 1000 are shown in kilometres with two decimals, so 1500
                    // gives "3站/1.50千米"; 1000 and below stay in metres with no decimals, so 800
                    // gives "3站/800米".
                    if (gpsDistance > 1000) {
                        stationView.text = "${stationNum}站/${NumberUtils.format(gpsDistance / 1000, 2)}千米"
                    } else {
                        stationView.text = "${stationNum}站/${NumberUtils.format(gpsDistance, 0)}米"
                    }
                }
            }

            "1" -> {
                timeView.text = "不在运营时间"

                stationView.text = ""
            }
            "2" -> {
                timeView.text = "等待首站发车"

                stationView.text = ""
            }

            else -> {
                timeView.text = "暂无到站预报"

                stationView.text = ""
            }
        }
    }

    // Each row is one station; its appearance is decided in convert from the position and the
    // shared state of the outer view.
    private inner class InfoRVAdapter(itemDatas: ArrayList<Line.Station>) :
        SimpleAdapter<Line.Station>(itemDatas, R.layout.item_bottom_line) {

        override fun convert(holder: BaseViewHolder, data: Line.Station, position: Int) {
            // Markers and counts are reset on each bind because recycled holders keep values from
            // the row they showed before.
            holder.item_bottom_bus_in.visibility = View.INVISIBLE
            holder.item_bottom_bus_tv.text("")
            holder.item_bottom_bus_out.visibility = View.INVISIBLE
            holder.item_bottom_bus_two_tv.text("")
            // A marker appears whenever a list exists for this station number, even an empty one;
            // the count text appears only for two or more buses, such as "3辆".
            val busesIn = stationWithBus[0][data.stationNo]
            if (busesIn != null) {
                holder.item_bottom_bus_in.visibility = View.VISIBLE
                if (busesIn.size >= 2) {
                    holder.item_bottom_bus_tv.text("${busesIn.size}辆")
                }
            }
            val busesOut = stationWithBus[1][data.stationNo]
            if (busesOut != null) {
                holder.item_bottom_bus_out.visibility = View.VISIBLE
                if (busesOut.size >= 2) {
                    holder.item_bottom_bus_two_tv.text("${busesOut.size}辆")
                }
            }
            // Hidden by default and shown again below only when the row matches currentStationName
            // and currentStationNo.
            holder.item_bottom_lwzj.visibility = View.GONE
            // 竖排显示时把括号换成竖排括号
            (data.stationName?.replace("(", "︵")?.replace(")", "︶")?.replace("（", "︵")
                ?.replace("）", "︶")).apply {

                // Each row starts at a fixed 67dp by 210dp; only the last row widens to wrap its
                // content.
                holder.item_bottom.layoutParams =
                    FrameLayout.LayoutParams(ConvertUtils.dp2px(67f), ConvertUtils.dp2px(210f))
                holder.item_bottom_start.visibility = View.GONE
                holder.item_bottom_end.visibility = View.GONE
                holder.item_bottom_rv.gravity = Gravity.CENTER
                holder.item_bottom_line.visibility = View.VISIBLE
                holder.item_bottom_name.text(this)
                holder.item_bottom_name.gravity = Gravity.CENTER
                holder.item_bottom_name.setTextColor(Color.parseColor("#A6000000"))
                holder.item_bottom_up.visibility = View.GONE
                if (currentStationName == data.stationName && currentStationNo == data.stationNo) {
                    holder.item_bottom_lwzj.visibility = View.VISIBLE
                }
                // A one-station list hits this branch first, so its single row shows the start
                // icon and not the end icon.
                if (position == 0) {
                    holder.item_bottom_line.visibility = View.GONE
                    holder.item_bottom_one.visibility = View.VISIBLE
                    holder.item_bottom_start.visibility = View.VISIBLE
                    holder.item_bottom_two.visibility = View.GONE
                    holder.item_bottom_three.visibility = View.GONE
                    holder.item_bottom_one_iv.setImageDrawable(startImg)

                } else if (position == itemCount - 1) {
                    holder.item_bottom_one.visibility = View.VISIBLE
                    holder.item_bottom_two.visibility = View.GONE
                    holder.item_bottom_three.visibility = View.GONE
                    holder.item_bottom_line.visibility = View.GONE
                    holder.item_bottom_end.visibility = View.VISIBLE
                    holder.item_bottom_one_iv.setImageDrawable(endImg)
                    holder.item_bottom.layoutParams =
                        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ConvertUtils.dp2px(210f))

                }else{

                    holder.item_bottom_one.visibility = View.GONE
                    holder.item_bottom_two.visibility = View.VISIBLE
                    holder.item_bottom_three.visibility = View.GONE

                }
                // Applied after the position branches, so the selected station replaces the start,
                // end or middle state with the "three" state and a more opaque name color.
                if (stationName == data.stationName && stationNo == data.stationNo) {
                    holder.item_bottom_one.visibility = View.GONE
                    holder.item_bottom_two.visibility = View.GONE
                    holder.item_bottom_three.visibility = View.VISIBLE
                    holder.item_bottom_rv.gravity = Gravity.CENTER
                    holder.item_bottom_name.gravity = Gravity.CENTER
                    holder.item_bottom_name.setTextColor(Color.parseColor("#D9000000"))
                }
                // Applied last, so noticeStatus 1 overrides both the position state and the
                // selected-station state, leaving only the up view.
                if (data.noticeStatus == 1) {
                    holder.item_bottom_one.visibility = View.GONE
                    holder.item_bottom_two.visibility = View.GONE
                    holder.item_bottom_three.visibility = View.GONE
                    holder.item_bottom_up.visibility = View.VISIBLE
                    holder.item_bottom_rv.gravity = Gravity.CENTER
                    holder.item_bottom_name.gravity = Gravity.CENTER
                }
            }
        }


    }
}
