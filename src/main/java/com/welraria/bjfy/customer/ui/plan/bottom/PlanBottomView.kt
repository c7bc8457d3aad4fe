/*
 * Shows a bottom panel for picking a bus route: a banner pages through the candidate BusPath
 * summaries, and a list below it shows the steps of the selected path (walking, railway and bus
 * legs). showRoutes fills both and then registers the page listener. A swipe only records the new
 * index and sets pendingUpdate; when scrolling goes idle, the step list is refreshed and the
 * hosting PlanInfoActivity redraws the map. A bus leg with several possible lines has a dialog
 * that swaps which line the card shows and tells the activity to draw it. The context is cast to
 * PlanInfoActivity, so hosting this view anywhere else throws ClassCastException when those paths
 * run.
 */
package com.welraria.bjfy.customer.ui.plan.bottom

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.amap.api.services.busline.BusStationItem
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusStep
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.net.bean.MyBusStation
import com.welraria.bjfy.customer.ui.plan.info.PlanInfoActivity
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.util.ErrorMessageUtil
import com.yinglan.scrolllayout.content.ContentScrollView
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import com.zhpan.bannerview.BannerViewPager
import com.zhpan.bannerview.holder.ViewHolder

class PlanBottomView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Property initializers and init blocks run in source order, so this inflation must come
     * before the findViewById-based fields below, or they would all resolve to null.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.plan_bottom_view, this, true)
    }

    /**
     * Index of the banner page (BusPath) currently shown; set by showRoutes and onPageSelected,
     * read when refreshing steps and passed to drawPathStep.
     */
    private var selectedIndex = 0
    /**
     * Set when a page is selected and cleared once the idle refresh runs, so the step list and map
     * redraw once per finished swipe, not during the drag.
     */
    private var pendingUpdate = false
    /**
     * Stays empty until setPlaces is called; the first and last walking rows show these texts.
     */
    private var startPlace=""
    private var endPlace=""
    /**
     * Created on first use and reused for every showBusLineDialog call, which replaces its content
     * view each time.
     */
    private val dialog: Dialog by lazy {
        DialogFactory.createFullWidthDialog(context, true)
    }
    /**
     * Holds its own copy of the paths last passed to showRoutes, so the page listener can look up
     * steps by selectedIndex.
     */
    private val busPaths = arrayListOf<BusPath>()
    private val bottomContent: ContentScrollView = findViewById(R.id.csvBottomContent)
    private val heightView = findViewById<LinearLayout>(R.id.height)
    private var bannerPager: BannerViewPager<BusPath, RouteBannerHolder>? = findViewById(R.id.recyclerView)
    private val infoRecycler = findViewById<RecyclerView>(R.id.planInfoRec)
    private var busLineAdapter: BusLineAdapter? = null

    fun getCsvBottomContent() = bottomContent

    fun getInfoRec() = infoRecycler

    /**
     * Both specs are UNSPECIFIED, so the result is the height the view wants for its content,
     * ignoring any parent limits.
     */
    fun getHi(): Int {
        val w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        heightView.measure(w, h)
        heightView.measuredHeight.toString()
        return heightView.measuredHeight
    }

    init {
        // The scroll area gets half the screen height minus 125dp, e.g. a 2000px screen at density
        // 3 gives 1000 - 375 = 625px.
        bottomContent.layoutParams.height = (ScreenUtils.getScreenHeight() * 0.5 - ConvertUtils.dp2px(125f)).toInt()
        infoRecycler.layoutManager = LinearLayoutManager(context)
        // The adapter starts empty; showRoutes and the page listener replace its data with one
        // path's steps.
        busLineAdapter = BusLineAdapter(mutableListOf())
        infoRecycler.adapter = busLineAdapter
    }

    /**
     * 显示路线数据
     */
    fun showRoutes(data: MutableList<BusPath>?, index: Int) {
        // Null data leaves the banner and lists untouched, but the listener below is still
        // registered. A non-null index must be valid for data, because data[index] throws
        // otherwise, including on an empty list.
        data?.let {
            bannerPager?.apply {
                setIndicatorVisibility(View.GONE)
                setIndicatorGravity(4)
                setIndicatorSlideMode(3)
                setHolderCreator { RouteBannerHolder() }
                setIndicatorColor(
                    resources.getColor(R.color.color_12C5B1), resources.getColor(R.color.color_EDEDED)
                )
                // Looping is off, so paging stops at the first and last path.
                setCanLoop(false)
                create(it)
                setCurrentItem(index)
            }
            // selectedIndex and busPaths are set from the same arguments the banner was built
            // with, so the listener's lookups match the pages.
            selectedIndex = index
            busPaths.clear()
            busPaths.addAll(data)
            busLineAdapter?.setData(data[index].steps)
        }
        setPageListener()
    }

    /**
     * Only stores the texts. Rows already bound are not refreshed, so this should run before the
     * steps are shown.
     */
    fun setPlaces(start:String,end:String){
        startPlace=start
        endPlace=end
    }

    // 轮播图的布局与数据绑定
    inner class RouteBannerHolder : ViewHolder<BusPath> {


        override fun getLayoutId(): Int {
            return R.layout.plan_route_view
        }

        /**
         * itemView is nullable, so every lookup is null-safe and a missing view is simply not
         * filled.
         */
        override fun onBind(itemView: View?, data: BusPath, position: Int, size: Int) {
            val planRouteTime = itemView?.findViewById<TextView>(R.id.planLineTime)
            val planRouteWalkKm = itemView?.findViewById<TextView>(R.id.planLineKm)
            val planRouteCost = itemView?.findViewById<TextView>(R.id.planLineMoney)
            val planRouteBusRec = itemView?.findViewById<RecyclerView>(R.id.planBusRec)
            val planRouteStartWalk = itemView?.findViewById<TextView>(R.id.planLineStart)
            val planRouteBusStation = itemView?.findViewById<TextView>(R.id.planLineNum)

            // Duration and walking distance are truncated to Int before formatting; cost gets the
            // 元 suffix.
            planRouteTime?.text(ErrorMessageUtil.getFriendlyTime(data.duration.toInt()))
            planRouteWalkKm?.text(ErrorMessageUtil.getFriendlyDistance(data.walkDistance.toInt()))
            planRouteCost?.text(data.cost.toString() + "元")
            if (!data.steps.isNullOrEmpty()) {
                // The boarding text comes from the first step only. If that step has no bus line
                // (e.g. it starts with a walk), the card shows 暂无信息.
                if (data.steps[0].busLines.isNullOrEmpty()){
                    planRouteStartWalk?.text("暂无信息")
                }else{
                    planRouteStartWalk?.text(data.steps[0].busLines?.get(0)?.departureBusStation?.busStationName+ "上车")
                }
                // The count starts at 2 and adds passStationNum of the first line of each bus
                // step. E.g. two bus legs with 5 and 3 gives 2 + 5 + 3 = 10, shown as 10站.
                var busStation = 2
                //路线集合
                val list = arrayListOf<String?>()
                for (s in data.steps) {
                    val busLine = StringBuffer()
                    if (!s.busLines.isNullOrEmpty()) {
                        busStation += s.busLines[0].passStationNum
                        // The labeled run lets return@appendNames leave the whole forEachIndexed
                        // after the third line. For lines A, B, C, D it builds A / B / C then 等,
                        // and D is skipped.
                        run appendNames@{
                            s.busLines.forEachIndexed { index, ls ->
                                busLine.append(ErrorMessageUtil.formatText(ls.busLineName))
                                if (index == 2) {
                                    busLine.append(ErrorMessageUtil.formatText("等   "))
                                    return@appendNames
                                }
                                busLine.append(ErrorMessageUtil.formatText(" / "))
                            }
                        }
                        //去除最后面一个"/" 突兀
                        list.add(busLine.substring(0, busLine.length - 3))
                    }
                }
                planRouteBusStation?.text(busStation.toString() + "站")
                // Line names are laid out horizontally, one chip per bus step.
                planRouteBusRec?.layoutManager =
                        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                planRouteBusRec?.adapter = BusAdapter(list)
            }else{
                planRouteBusStation?.text("暂无信息")
                planRouteStartWalk?.text("暂无信息")
            }
        }
    }

    /**
     * 路线
     */
    inner class BusAdapter(itemDatas: MutableList<String?>?) :
            SimpleAdapter<String>(itemDatas, R.layout.plan_route_recycler_view) {

        override fun convert(holder: BaseViewHolder, data: String, position: Int) {
            holder.containerView?.findViewById<TextView>(R.id.planLine)!!.text(data)
            // The planLineIv image is hidden on the last item, so it appears only between entries.
            if (position == itemCount - 1) {
                holder.containerView?.findViewById<ImageView>(R.id.planLineIv)!!.visibility = View.GONE
            } else {
                holder.containerView?.findViewById<ImageView>(R.id.planLineIv)!!.visibility = View.VISIBLE
            }
        }

    }

    /**
     * One row per step of the selected path. A row can hold a walking part, a railway part and a
     * bus card.
     */
    inner class BusLineAdapter : SimpleAdapter<BusStep> {
        constructor(itemDatas: List<BusStep>?) : super(itemDatas, R.layout.plan_info_recycler_view)

        /**
         * Rows are recycled, so the added bus views are removed and every optional section is
         * hidden first. Without this, a row would keep views and visibility from the step it
         * showed before.
         */
        override fun convert(holder: BaseViewHolder, data: BusStep, position: Int) {
            val inflater: LayoutInflater = LayoutInflater.from(context)
            holder.containerView?.findViewById<LinearLayout>(R.id.planRec)!!.removeAllViews()
            holder.containerView?.findViewById<LinearLayout>(R.id.busLineStart)!!.visibility = View.GONE
            holder.containerView?.findViewById<LinearLayout>(R.id.busLineEnd)!!.visibility = View.GONE
            holder.containerView?.findViewById<LinearLayout>(R.id.busLineKm)!!.visibility = View.GONE
            holder.containerView?.findViewById<LinearLayout>(R.id.busLineKmGt)!!.visibility = View.GONE
            // Walking is shown only for a positive distance. Position 0 also shows the start
            // place. The last position shows the end place only when that step has no bus line.
            // The text reads "distance   (time)".
            if (data.walk != null&&data.walk.distance>0) {
                if (position == 0) {
                    holder.containerView?.findViewById<TextView>(R.id.busLineStartName)!!.text(startPlace)
                    holder.containerView?.findViewById<LinearLayout>(R.id.busLineStart)!!.visibility = View.VISIBLE
                } else if (position == itemCount - 1) {
                    if (data.busLines.isNullOrEmpty()) {
                        holder.containerView?.findViewById<TextView>(R.id.busLineEndName)!!.text(endPlace)
                        holder.containerView?.findViewById<LinearLayout>(R.id.busLineEnd)!!.visibility = View.VISIBLE
                    }
                }
                holder.containerView?.findViewById<LinearLayout>(R.id.busLineKm)!!.visibility = View.VISIBLE
                holder.containerView?.findViewById<TextView>(R.id.busLineKmName)!!.text(ErrorMessageUtil.getFriendlyDistance(data.walk.distance.toInt())+"   ("+ErrorMessageUtil.getFriendlyTime(data.walk.duration.toInt())+")")

            }
            // A railway leg hides the start icon but keeps its section visible. It writes
            // departure and arrival stop names, and type, distance and time into the same fields
            // the walking part uses, overwriting them if both are present.
            if (data.railway != null) {
                holder.containerView?.findViewById<ImageView>(R.id.busLineStartIv)!!.visibility = View.INVISIBLE
                holder.containerView?.findViewById<LinearLayout>(R.id.busLineStart)!!.visibility = View.VISIBLE
                holder.containerView?.findViewById<LinearLayout>(R.id.busLineKm)!!.visibility = View.VISIBLE
                holder.containerView?.findViewById<LinearLayout>(R.id.busLineKmGt)!!.visibility = View.VISIBLE
                holder.containerView?.findViewById<TextView>(R.id.busLineStartName)!!.text(data.railway.departurestop.name)
                holder.containerView?.findViewById<TextView>(R.id.busLineStatusGtName)!!.text(data.railway.arrivalstop.name)
                holder.containerView?.findViewById<TextView>(R.id.busLineKmName)!!.text(data.railway.type.toString()+"  "+ErrorMessageUtil.getFriendlyDistance(data.railway.distance.toInt())+"   ("+ErrorMessageUtil.getFriendlyTime(data.railway.time.toInt())+")")
            }

            // Bus lines are added last, into planRec, which was emptied above.
            addBusLineViews(holder, data, inflater, position)
        }

        /**
         * 添加路线view
         */
        fun addBusLineViews(
                holder: BaseViewHolder, data: BusStep, inflater: LayoutInflater,
                position: Int
        ) {
            // Only steps with bus lines get a card. The first line is shown; any further lines are
            // offered as alternatives.
            if (!data.busLines.isNullOrEmpty()) {
                //公共部分
                val busLine = data.busLines[0]//公共数据 比如起点终点
                //不同部分
                val busList = arrayListOf<MyBusStation>()
                //备用车辆头
                val sb = StringBuffer()
                val layoutSearch = holder.containerView?.findViewById<ViewGroup>(R.id.layoutSearch)
                // Inflated without attaching, so the parent only supplies layout params; the view
                // is attached at the end.
                val searchView = inflater
                        .inflate(R.layout.plan_search_label_view, layoutSearch, false)
                val busLineSearch = searchView.findViewById<LinearLayout>(R.id.busLineSearch)//记录位置
                val busLineStartName = searchView.findViewById<TextView>(R.id.busLineStartName)//出发站
                val busLineEndName = searchView.findViewById<TextView>(R.id.busLineEndName)//终点站
                val busLineDirection = searchView.findViewById<TextView>(R.id.busLineDirection)//方向
                val busLineName = searchView.findViewById<TextView>(R.id.busLineName)//名称
                val busLineNumStation = searchView.findViewById<TextView>(R.id.busLineNumStation)//站数
                val busNameList = searchView.findViewById<RecyclerView>(R.id.busNameList)//站点recyclerView
                val busNameListMore = searchView.findViewById<ImageView>(R.id.busNameListMore)//上下箭头
                //查看首末车时间
                val busLineTime = searchView.findViewById<TextView>(R.id.busLineTime)
                //查看其他车辆
                val busLineOther = searchView.findViewById<TextView>(R.id.busLineOther)

                // The step position is kept in the tag and read back on click, to tell the
                // activity which step's line changed.
                busLineSearch.tag = position
                // Cards start collapsed, and the "other lines" text appears only when alternatives
                // exist.
                busLineOther.visibility = View.GONE
                busNameList.visibility = View.GONE
                busLineTime.visibility = View.GONE
                // Every line, including the first, becomes a MyBusStation for the dialog, but only
                // later lines go into sb. E.g. lines X, Y, Z give busList of 3 with X selected,
                // and sb holding 或Y and 或Z.
                if (data.busLines.size > 1) {
                    data.busLines.forEachIndexed { index, ls ->
                        if (index != 0) {
                            sb.append(ErrorMessageUtil.formatText("或"))
                            sb.append(ErrorMessageUtil.formatText(ls.busLineName))
                        }
                        // With TimeUtils' default "yyyy-MM-dd HH:mm:ss" pattern, characters 11
                        // until 16 are the HH:mm part; a missing time shows ---.
                        val lastBus = if (ls.lastBusTime == null) {
                            "---"
                        } else {
                            ///末车
                           TimeUtils.date2String(ls.lastBusTime).substring(11, 16)
                        }
                        val firstBus = if (ls.firstBusTime == null) {
                            "---"
                        } else {
                            ///首车
                            TimeUtils.date2String(ls.firstBusTime).substring(11, 16)
                        }
                        val lineTime = ErrorMessageUtil.getFriendlyTime(ls.duration.toInt())

                        // The station count is stored as passStationNum + 1, the same figure the
                        // 乘坐…站 label uses, so lineNum == 1 in the dialog matches passStationNum ==
                        // 0 here.
                        val busStation = MyBusStation(
                                lastBus, firstBus, lineTime,
                                ls.busLineName,
                                ls.passStationNum + 1, false, ls.passStations
                        )
                        busList.add(busStation)
                    }
                    busList[0].isSelect = true
                    busLineOther.text(sb.toString())
                    busLineOther.visibility = View.VISIBLE
                }
                // With no stations passed there is no list to expand, so the line icon is removed.
                if (busLine.passStationNum == 0) {
                    busLineNumStation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    busLineNumStation.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yellow_line, 0, 0, 0)
                }
                busNameList.layoutManager = LinearLayoutManager(context)
                // The station list starts with the first line's stations, ending at its arrival
                // station name; the dialog can replace the stations later.
                val mBusNameAdapter =
                        BusNameAdapter(busLine.passStations, busLine.arrivalBusStation.busStationName)
                busNameList.adapter = mBusNameAdapter
                val firstBus = if (busLine.firstBusTime == null) {
                    "---"
                } else {
                    TimeUtils.date2String(busLine.firstBusTime).substring(11, 16)
                }
                val lastBus = if (busLine.lastBusTime == null) {
                    "---"
                } else {
                    ///末车
                    TimeUtils.date2String(busLine.lastBusTime).substring(11, 16)
                }
                busLineTime.text("首$firstBus 末$lastBus")
                busLineStartName.text(busLine.departureBusStation.busStationName)
                busLineEndName.text(busLine.arrivalBusStation.busStationName)
                // Keeps the text after the first "--" and turns ")" into " 方向". E.g. a name ending
                // "(A--B)" gives "B)" and then "B 方向". If there is no "--", indexOf gives -1, so
                // only the first character is dropped.
                val busDirection = busLine.busLineName.substring(
                        busLine.busLineName.indexOf("--") + 2
                )
                busLineDirection.text(busDirection.replace(")", " 方向"))
                busLineName.text(ErrorMessageUtil.formatText(busLine.busLineName))//车的名字
                busLineNumStation.text("乘坐" + (busLine.passStationNum + 1) + "站   (" + ErrorMessageUtil.getFriendlyTime(busLine.duration.toInt()) + ")  ")
                // The listener captures this card's views and busList, so a dialog choice updates
                // only this card.
                busLineOther.setOnClickListener {
                    showBusLineDialog(
                            busList,
                            mBusNameAdapter,
                            busLineDirection,
                            busLineName,
                            busLineNumStation,
                            busLineTime,
                            busLineOther,
                            busLineSearch.tag as Int
                    )
                }
                // Toggles the station list only when it has data. Expanded shows the stations and
                // first/last times, hides busNameListMore and the end name, and swaps to the up
                // icon; collapsing reverses each change.
                busLineNumStation.setOnClickListener {
                    val mData = mBusNameAdapter.data
                    if (!mData.isNullOrEmpty()) {
                        if (busNameList.visibility == View.VISIBLE) {
                            busLineNumStation.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yellow_line, 0, 0, 0)
                            busNameList.visibility = View.GONE
                            busLineTime.visibility = View.GONE
                            busNameListMore.visibility = View.VISIBLE
                            busLineEndName.visibility = View.VISIBLE
                        } else {
                            busLineNumStation.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yellow_line_up, 0, 0, 0)
                            busNameList.visibility = View.VISIBLE
                            busLineTime.visibility = View.VISIBLE
                            busNameListMore.visibility = View.GONE
                            busLineEndName.visibility = View.GONE
                        }
                    }
                }

                holder.containerView?.findViewById<LinearLayout>(R.id.planRec)!!.addView(searchView)
            }

        }

        /**
         * 站点集合
         */
        inner class BusNameAdapter(itemDatas: List<BusStationItem>?, var busStationName: String) :
                SimpleAdapter<BusStationItem>(itemDatas, R.layout.plan_info_busname_recycler_view) {

            /**
             * Both end-stop views are hidden before the last-row check, because rows are recycled.
             */
            override fun convert(holder: BaseViewHolder, data: BusStationItem, position: Int) {
                holder.containerView?.findViewById<LinearLayout>(R.id.endBusImg)!!.visibility = View.GONE
                holder.containerView?.findViewById<TextView>(R.id.busEndNameTv)!!.visibility = View.GONE
                if (position == itemCount - 1) {
                    holder.containerView?.findViewById<LinearLayout>(R.id.endBusImg)!!.visibility = View.VISIBLE
                    holder.containerView?.findViewById<TextView>(R.id.busEndNameTv)!!.visibility = View.VISIBLE
                    holder.containerView?.findViewById<TextView>(R.id.busEndNameTv)!!.text(busStationName)
                }
                holder.containerView?.findViewById<TextView>(R.id.busNameStatus)!!.text(data.busStationName)
            }
        }
    }

    /**
     * 监听路线切换
     */
    fun setPageListener() {
        //注册viewpager事件
        bannerPager?.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // The work is deferred until the pager settles. With no selection since the last
                // refresh, pendingUpdate is false and nothing is redone.
                if (state == ViewPager.SCROLL_STATE_IDLE && pendingUpdate) {

                    val steps = busPaths
                    busLineAdapter?.setData(steps[selectedIndex].steps)
                    // The hosting activity redraws the map for the new path's steps and then
                    // adjusts the map padding.
                    val activity = context as PlanInfoActivity
                    activity.drawSteps(steps[selectedIndex].steps)
                    activity.adjustMapPadding()

                    pendingUpdate = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Only records the page here; the heavy refresh waits for SCROLL_STATE_IDLE.
            override fun onPageSelected(position: Int) {
                selectedIndex = position
                pendingUpdate = true
            }
        })
    }

    /**
     * 可选线路弹窗
     */
    private fun showBusLineDialog(
            busStations: ArrayList<MyBusStation>,
            busNameAdapter: BusLineAdapter.BusNameAdapter,
            busLineDirection: TextView,
            busLineName: TextView,
            busLineNumStation: TextView,
            busLineTime: TextView,
            busLineOther: TextView,
            position: Int
    ) {
        // Returns while the dialog is open, so a second tap does not rebuild its content.
        if (dialog.isShowing) return
        val activity = context as PlanInfoActivity
        // bottomContent is passed only to resolve layout params; the view is not attached to it.
        val dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_bus_line_layout, bottomContent, false)
        dialog.setCancelable(true)
        val busLineRec = dialogView.findViewById<RecyclerView>(R.id.busLineRec)
        val busDialogCancel = dialogView.findViewById<TextView>(R.id.busDialogCancel)
        busDialogCancel.setOnClickListener {
            dialog.dismiss()
        }
        busLineRec.layoutManager = LinearLayoutManager(context)
        val busLineNameAdapter = BusLineNameAdapter(busStations)
        busLineRec.adapter = busLineNameAdapter
        // On a pick, the tapped entry becomes the only selected one, and sb is rebuilt from all
        // the others. The card's direction, name, times, count and station list are then replaced.
        // drawPathStep gets the step position, the path index and the line index. The dialog
        // closes even when data is null.
        busLineNameAdapter.setOnItemClickListener { index, data ->
            if (data != null) {

                val sb = StringBuffer()
                busStations.forEachIndexed { i, ls ->
                    ls.isSelect = index == i
                    if (!ls.isSelect) {
                        sb.append(ErrorMessageUtil.formatText("或"))
                        sb.append(ErrorMessageUtil.formatText(ls.lineName))
                    }
                }

                // lineNum is passStationNum + 1, so 1 means no stations passed and no line icon.
                if (data.lineNum == 1) {
                    busLineNumStation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                } else {
                    busLineNumStation.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_yellow_line, 0, 0, 0)
                }
                val busDirection = data.lineName.substring(
                        data.lineName.indexOf("--") + 2
                )
                busLineDirection.text(busDirection.replace(")", " 方向"))
                busLineName.text(ErrorMessageUtil.formatText(data.lineName))//车的名字
                busLineTime.text("首${data.fristLineTime} 末${data.lastLineTime}")
                busLineNumStation.text("乘坐" + data.lineNum + "站   (" + data.lineTime + ")  ")
                busLineOther.text(sb.toString())
                //查看站点集合
                busNameAdapter.setData(data.busStationItemList)
                activity.drawPathStep(position, selectedIndex, index)
                activity.adjustMapPadding()
            }
            dialog.dismiss()
        }
        busDialogCancel.setOnClickListener {
            dialog.dismiss()
        }

        // The dialog is as wide as the display, with content height. Touches outside do not cancel
        // it, but back does because it is cancelable.
        val layoutParams = ViewGroup.LayoutParams(activity.window.windowManager.defaultDisplay.width, ViewGroup.LayoutParams.WRAP_CONTENT)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setContentView(dialogView, layoutParams)
        dialog.show()
    }

    /**
     * 不同路线 dialog adapter
     */
    inner class BusLineNameAdapter :
            SimpleAdapter<MyBusStation> {
        constructor(itemDatas: MutableList<MyBusStation>?) : super(itemDatas, R.layout.busline_recycler_view)

        override fun convert(holder: BaseViewHolder, data: MyBusStation, position: Int) {
            holder.containerView?.findViewById<TextView>(R.id.tv_line_name)!!.text(ErrorMessageUtil.formatText(data.lineName))
            holder.containerView?.findViewById<TextView>(R.id.tv_line_num)!!.text("乘坐" + data.lineNum + "站")
            holder.containerView?.findViewById<LinearLayout>(R.id.tv_line_ll)!!.isSelected = data.isSelect
        }
    }
}
