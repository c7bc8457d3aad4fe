/*
 * Lets the user pick a start and end point, runs an AMap bus route search between them and lists
 * the resulting paths, alongside a history of past start and end pairs. Points come from the
 * current location, from PlanSearchActivity results, from the destination extras, from a history
 * tap or from a swap, and all land in `locations` under "plan_start" and "plan_end". Once both are
 * set, searchIfReady records the pair in history and selects the shortest-time tab. selectMode
 * then calls searchRoute and calculateBusRoute, and the answer returns through onBusRouteSearched,
 * which fills `busPaths`. History is stored as JSON in MMKV under "plan_history" and reloaded in
 * every onResume.
 */
package com.welraria.bjfy.customer.ui.plan

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.App
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.Address
import com.welraria.bjfy.customer.net.bean.Histroy
import com.welraria.bjfy.customer.ui.plan.info.PlanInfoActivity
import com.welraria.bjfy.customer.ui.plan.search.PlanSearchActivity
import com.welraria.bjfy.customer.util.ErrorMessageUtil
import com.welraria.bjfy.customer.util.LocationUtil
import com.welraria.bjfy.customer.view.MultiStateView
import com.tencent.mmkv.MMKV
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.text
import com.zd.corelibrary.ext.showToast
import kotlinx.android.synthetic.main.activity_plan.*
import java.io.Serializable

class PlanActivity :
        BaseActivity<PlanViewModel>(), RouteSearch.OnRouteSearchListener {

    /**
     * Destination preset read from the launching intent. A missing extra becomes empty, and
     * initView then skips presetting and searching the end point; all three must be present.
     */
    private val longitude by lazy { intent.getStringExtra("plan_longitude") ?: "" }
    private val latitude by lazy { intent.getStringExtra("plan_latitude") ?: "" }
    private val planName by lazy { intent.getStringExtra("plan_name") ?: "" }

    private val greenColor by lazy { Color.parseColor("#FF00A862") }
    private val darkColor by lazy { Color.parseColor("#242424") }
    private val whiteColor by lazy { Color.parseColor("#FFFFFF") }
    /**
     * Tab identifiers handed to selectMode. selectedMode stays -1 until the first selectMode call,
     * and onBusRouteSearched reads it to decide whether to sort by walking distance.
     */
    private val timeShortMode = 1
    private val littleWalkMode = 2
    private val littleTransferMode = 3
    private val noSubwayMode = 4
    private var selectedMode = -1

    private var historyAdapter: InfoRVAdapter? = null
    private var busAdapter: BusAdapter? = null
    private var planLineAdapter: PlanLineAdapter? = null
    private var routeSearch: RouteSearch? = null
    private var busRouteResult: BusRouteResult? = null
    /**
     * Holds only the keys "plan_start" and "plan_end"; an absent key means that point is not
     * chosen yet. The whole map is passed as a Serializable extra to PlanInfoActivity.
     */
    private val locations: MutableMap<String, LatLng?> = mutableMapOf()
    /**
     * Backing list of historyAdapter, newest first and capped at 10 entries by addHistory.
     */
    private val history = arrayListOf<Histroy>()
    /**
     * Backing list of planLineAdapter, refilled on each bus search result; an item click position
     * indexes into it.
     */
    private val busPaths = arrayListOf<BusPath>()
    /**
     * initRouteSearch runs first, so routeSearch exists before any later step (preset destination,
     * location callback) can reach searchRoute.
     */
    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(flToolbar)
        initRouteSearch()
        planStart.isClickable = true
        imgBack.setOnClickListener {
            finish()
        }
        planRec.layoutManager = LinearLayoutManager(this)
        historyAdapter = InfoRVAdapter(history)
        planRec.adapter = historyAdapter!!
        planLineRec.layoutManager = LinearLayoutManager(this)
        planLineAdapter = PlanLineAdapter(busPaths)
        planLineRec.adapter = planLineAdapter!!
        // The clicked position also indexes busRouteResult.paths, because the walk sort reorders
        // that list in place before it is copied into busPaths.
        planLineAdapter?.setOnItemClickListener { position, busPath ->
            startActivity(Intent(this@PlanActivity, PlanInfoActivity::class.java)
                .apply {
                    putExtra("plan_address", locations as Serializable)
                    putExtra("plan_start", planStart.text)//起始站
                    putExtra("plan_end", planEnd.text)//终点站
                    putExtra("plan_result_select", position)//默认选中项
                    putExtra("plan_result", busRouteResult)//搜索结果
                })
        }
        // A history tap restores both coordinates and names, so searchIfReady finds both points
        // set and searches right away.
        historyAdapter?.setOnItemClickListener { view, item ->
            if (item != null) {
                locations["plan_start"] = item.startLatLng
                locations["plan_end"] = item.endLatLng
                planStart.text(item.startName)
                planEnd.text(item.endName)
                searchIfReady()
            }
        }
        planHuan.setOnClickListener { swapLocations() }
        // Request code 99 fills the start and 100 fills the end in onActivityResult.
        planStart.setOnClickListener {
            startActivityForResult(Intent(this, PlanSearchActivity::class.java), 99)
        }
        planEnd.setOnClickListener {
            startActivityForResult(Intent(this, PlanSearchActivity::class.java), 100)
        }
        timeShort.setOnClickListener { selectMode(timeShortMode) }
        littleWalk.setOnClickListener { selectMode(littleWalkMode) }
        littleTransfer.setOnClickListener { selectMode(littleTransferMode) }
        noSubway.setOnClickListener { selectMode(noSubwayMode) }
        // Writing an empty string makes the next onResume treat history as empty and show the
        // empty state.
        planClearHistory.setOnClickListener {
            history.clear()
            MMKV.defaultMMKV().encode("plan_history", "")
            stateView.viewState = MultiStateView.ViewState.EMPTY
            historyAdapter?.setData(history)
        }
        // A cached location with a latitude or longitude of exactly 0.0 counts as no fix. In that
        // case the start field is disabled and shows a waiting hint until requestCurrentLocation
        // answers.
        App.location
                ?.takeIf { it.latitude != 0.0 && it.longitude != 0.0 }
                ?.also {
                    planStart.text("我的位置")
                    locations["plan_start"] = LatLng(it.latitude, it.longitude)
                }
                ?: run {
                    planStart.isClickable = false
                    planStart.hint = "获取当前定位中..."
                    requestCurrentLocation()
                }
        if (!(planName.isNullOrEmpty() || longitude.isNullOrEmpty() || latitude.isNullOrEmpty())) {
            planEnd.text(planName)
            val latLng = LatLng(latitude.toDouble(), longitude.toDouble())
            val converter =
                CoordinateConverter(this).from(CoordinateConverter.CoordType.GPS).coord(latLng)
            locations["plan_end"] = converter.convert()
            searchIfReady()
        }
    }

    /**
     * resultCode is not checked: any returned Intent whose "plan_address" parses into an Address
     * is applied. A missing coordinate becomes 0.0, and searchIfReady runs even for other request
     * codes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GsonUtils.fromJson(data?.getStringExtra("plan_address"), Address::class.java)?.also {
            when (requestCode) {
                99 -> {
                    planStart.text(it.addressName)
                    locations["plan_start"] =
                            LatLng(it.addressLatitude?.toDouble() ?: 0.0,
                                it.addressLongitude?.toDouble() ?: 0.0)
                }
                100 -> {
                    planEnd.text(it.addressName)
                    locations["plan_end"] =
                            LatLng(it.addressLatitude?.toDouble() ?: 0.0,
                                it.addressLongitude?.toDouble() ?: 0.0)
                }
                else -> {
                }
            }
            searchIfReady()
        }
    }

    override fun initListener() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_plan
    }

    override fun onDriveRouteSearched(routeResult: DriveRouteResult?, rCode: Int) {
    }

    override fun onWalkRouteSearched(routeResult: WalkRouteResult?, rCode: Int) {
    }

    override fun onRideRouteSearched(routeResult: RideRouteResult?, rCode: Int) {
    }

    /**
     * The list is emptied and the empty state is set before checking the result. An error code, a
     * null result or a result with no paths therefore leaves the empty view, and only a non-empty
     * result switches it to content.
     */
    override fun onBusRouteSearched(routeResult: BusRouteResult?, rCode: Int) {
        hideLoading()
        busPaths.clear()
        planLineStateView.viewState = MultiStateView.ViewState.EMPTY
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (routeResult != null) {
                if (!routeResult.paths.isNullOrEmpty()) {
                    // sortWith sorts routeResult.paths in place, so the stored busRouteResult
                    // keeps the same order as busPaths and the index passed to PlanInfoActivity
                    // stays aligned.
                    if (selectedMode == littleWalkMode) {
                        routeResult.paths.run {
                            if (size > 1) sortWith(WalkDistanceComparator())
                        }
                    }
                    busPaths.addAll(routeResult.paths)
                    busRouteResult = routeResult
                    planLineAdapter?.setData(busPaths)
                    planLineRec.scrollToPosition(0)
                    planLineStateView.viewState = MultiStateView.ViewState.CONTENT
                }
            }
        } else {
            ErrorMessageUtil.showError(this, rCode)
        }
    }

    /**
     * History is reloaded from MMKV on every resume, replacing the in-memory list. A missing or
     * empty string shows the empty state.
     */
    override fun onResume() {
        super.onResume()
        setStatusBarLightMode(true)
        if (!MMKV.defaultMMKV().decodeString("plan_history")
                .isNullOrEmpty()) {
            stateView.viewState = MultiStateView.ViewState.CONTENT
            history.clear()
            history.addAll(
                    Gson().fromJson(MMKV.defaultMMKV().decodeString("plan_history"),
                            object : TypeToken<List<Histroy>>() {}.type))
            historyAdapter?.setData(history)
        } else {
            stateView.viewState = MultiStateView.ViewState.EMPTY
        }
    }

    /**
     * 请求当前定位
     */
    private fun requestCurrentLocation() {
        // A null fix or a 0.0 coordinate leaves the start unset with a hint. In both outcomes the
        // start field becomes clickable again.
        LocationUtil.requestLocation { aMapLocation ->
            if (aMapLocation == null || aMapLocation.latitude == 0.0
                    || aMapLocation.longitude == 0.0) {
                planStart.hint = "无法获取定位,请输入起点..."
            } else {
                planStart.text("我的位置")
                locations["plan_start"] =
                        LatLng(aMapLocation.latitude, aMapLocation.longitude)
                searchIfReady()
            }
            planStart.isClickable = true
        }
    }

    /**
     * Which coordinates move is decided by whether the displayed texts were empty, not by the map
     * entries. For example, a start of "我的位置" with an empty end leaves the location under
     * "plan_end" and removes "plan_start". A search runs only when both texts were filled.
     */
    private fun swapLocations() {
        val start = planStart.text
        val end = planEnd.text
        planStart.text(end)
        planEnd.text(start)
        planStart.hint = "输入起点"
        val startEmpty = start.isNullOrEmpty()
        val endEmpty = end.isNullOrEmpty()
        if (startEmpty && !endEmpty) {
            locations["plan_start"] = locations["plan_end"]
            locations.remove("plan_end")
        } else if (!startEmpty && endEmpty) {
            locations["plan_end"] = locations["plan_start"]
            locations.remove("plan_start")
        } else if (!startEmpty && !endEmpty) {
            val swap = locations["plan_start"]
            // `also` reads the old end value first, then stores the old start under "plan_end",
            // and the old end is then written to "plan_start".
            locations["plan_start"] = locations["plan_end"].also { locations["plan_end"] = swap }
            searchIfReady()
        } else if (startEmpty && endEmpty) {
            showToast("请选择起始站")
        }
    }

    /**
     * Both coordinates must be present. The history entry takes its names from the current text
     * fields, and the search then starts again on the shortest-time tab, whichever tab was
     * selected before.
     */
    private fun searchIfReady() {
        val start = locations["plan_start"]
        val end = locations["plan_end"]
        if (start != null && end != null) {
            addHistory(
                    Histroy(planStart.text.toString(), planEnd.text.toString(), start, end))
            selectMode(timeShortMode)
        }
    }

    private fun initRouteSearch() {
        routeSearch = RouteSearch(this)
        routeSearch?.setRouteSearchListener(this)
    }

    /**
     * Hides the placeholder, shows the tabs and starts the loading indicator that
     * onBusRouteSearched hides. Tab to query mode mapping: timeShort→0, littleWalk→3,
     * littleTransfer→2, noSubway→5.
     */
    private fun selectMode(userSelectedMode: Int) {
        planSelectNo.visibility = View.GONE
        planSelect.visibility = View.VISIBLE
        selectedMode = userSelectedMode
        showLoading()
        when (userSelectedMode) {
            timeShortMode -> {
                searchRoute(0)
                highlightTimeShortTab()
            }
            littleWalkMode -> {
                searchRoute(3)
                highlightLittleWalkTab()
            }
            littleTransferMode -> {
                searchRoute(2)
                highlightLittleTransferTab()
            }
            noSubwayMode -> {
                searchRoute(5)
                highlightNoSubwayTab()
            }
            else -> {
            }
        }
    }

    /**
     * Captures the points when called, and a missing point becomes 0.0. A fresh location request
     * is made only to get the current city; when it yields no fix, calculateBusRoute falls back to
     * its default city.
     */
    private fun searchRoute(routeMode: Int) {
        val start = locations["plan_start"]
        val end = locations["plan_end"]
        val startPoint = LatLonPoint(start?.latitude ?: 0.0, start?.longitude ?: 0.0)
        val endPoint = LatLonPoint(end?.latitude ?: 0.0, end?.longitude ?: 0.0)
        val mFromAndTo = RouteSearch.FromAndTo(startPoint, endPoint)
        LocationUtil.requestLocation { aMapLocation ->
            if (aMapLocation == null || aMapLocation.latitude == 0.0
                    || aMapLocation.longitude == 0.0) {
                calculateBusRoute(mFromAndTo, routeMode)
            } else {
                calculateBusRoute(mFromAndTo, routeMode, aMapLocation.city)
            }
        }
    }

    /**
     * The search is asynchronous, and its result reaches onBusRouteSearched through the listener
     * set in initRouteSearch.
     */
    private fun calculateBusRoute(
        mFromAndTo: RouteSearch.FromAndTo,
        routeMode: Int,
        currentCity: String = ErrorMessageUtil.city
    ) {
        val mBusRouteQuery = RouteSearch.BusRouteQuery(mFromAndTo, routeMode, currentCity, 1)
        routeSearch?.calculateBusRouteAsyn(mBusRouteQuery)
    }

    /**
     * Each highlight method colors one tab's text and underline green and resets the other three
     * to dark text on a white bar.
     */
    private fun highlightTimeShortTab() {
        timeShortTv.setTextColor(greenColor)
        timeShortView.setBackgroundColor(greenColor)
        littleWalkTv.setTextColor(darkColor)
        littleWalkView.setBackgroundColor(whiteColor)
        littleTransferTv.setTextColor(darkColor)
        littleTransferView.setBackgroundColor(whiteColor)
        noSubwayTv.setTextColor(darkColor)
        noSubwayView.setBackgroundColor(whiteColor)
    }

    private fun highlightLittleWalkTab() {
        timeShortTv.setTextColor(darkColor)
        timeShortView.setBackgroundColor(whiteColor)
        littleWalkTv.setTextColor(greenColor)
        littleWalkView.setBackgroundColor(greenColor)
        littleTransferTv.setTextColor(darkColor)
        littleTransferView.setBackgroundColor(whiteColor)
        noSubwayTv.setTextColor(darkColor)
        noSubwayView.setBackgroundColor(whiteColor)
    }

    private fun highlightLittleTransferTab() {
        timeShortTv.setTextColor(darkColor)
        timeShortView.setBackgroundColor(whiteColor)
        littleWalkTv.setTextColor(darkColor)
        littleWalkView.setBackgroundColor(whiteColor)
        littleTransferTv.setTextColor(greenColor)
        littleTransferView.setBackgroundColor(greenColor)
        noSubwayTv.setTextColor(darkColor)
        noSubwayView.setBackgroundColor(whiteColor)
    }

    private fun highlightNoSubwayTab() {
        timeShortTv.setTextColor(darkColor)
        timeShortView.setBackgroundColor(whiteColor)
        littleWalkTv.setTextColor(darkColor)
        littleWalkView.setBackgroundColor(whiteColor)
        littleTransferTv.setTextColor(darkColor)
        littleTransferView.setBackgroundColor(whiteColor)
        noSubwayTv.setTextColor(greenColor)
        noSubwayView.setBackgroundColor(greenColor)
    }

    /**
     * 添加历史记录
     */
    private fun addHistory(histroy: Histroy) {
        if (!history.contains(histroy)) {
            history.add(0, histroy)
            if (history.size > 10) {
                history.removeAt(history.size - 1)
            }
        } else {
            history.remove(histroy)
            history.add(0, histroy)
        }
        historyAdapter?.setData(history)
        stateView.viewState = MultiStateView.ViewState.CONTENT
        val json = GsonUtils.toJson(history)
        MMKV.defaultMMKV().encode("plan_history", json)
    }

    private inner class InfoRVAdapter(itemDatas: List<Histroy>?) :
        SimpleAdapter<Histroy>(itemDatas, R.layout.item_plan_history) {
        /**
         * Binds one history row with its start and end names.
         */
        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: Histroy, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.itemPlanHistoryStart).text(data.startName)
            holder.containerView!!.findViewById<TextView>(R.id.itemPlanHistoryEnd).text(data.endName)
        }
    }

    private inner class PlanLineAdapter(itemDatas: List<BusPath>?) :
        SimpleAdapter<BusPath>(itemDatas, R.layout.item_plan_lines) {
        /**
         * Shows duration, walking distance and cost. The boarding station comes from the first bus
         * line of the first step, and "暂无信息" is shown when that step has no bus lines.
         */
        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: BusPath, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.planLineTime).text(
                ErrorMessageUtil.getFriendlyTime(data.duration.toInt()))
            holder.containerView!!.findViewById<TextView>(R.id.planLineKm).text(
                ErrorMessageUtil.getFriendlyDistance(data.walkDistance.toInt()))
            holder.containerView!!.findViewById<TextView>(R.id.planLineMoney).text("${data.cost}元")
            if (!data.steps.isNullOrEmpty()) {
                val busSteps = data.steps
                if (!busSteps[0].busLines.isNullOrEmpty()) {
                    val busLine = busSteps[0].busLines[0]
                    val startStationName = busLine?.departureBusStation?.busStationName
                    holder.containerView!!.findViewById<TextView>(R.id.planLineStart).text(
                        "${startStationName}上车")
                } else {
                    holder.containerView!!.findViewById<TextView>(R.id.planLineStart).text("暂无信息")
                }
                val busLineList = mutableListOf<String>()
                // Start and end stations are counted in addition to the stations passed
                var busStationCount = 2
                busSteps.forEachIndexed { stepIndex, busLineSet ->
                    val stringBuffer = StringBuffer()
                    var j = 0
                    if (!busLineSet.busLines.isNullOrEmpty()) {
                        // Only the first line's passStationNum counts for each step, and steps
                        // without bus lines add nothing. For example, two bus steps passing 5 and
                        // 3 stations give 2+5+3 = "10站".
                        busStationCount += busLineSet.busLines[0].passStationNum
                        for (line in busLineSet.busLines) {
                            stringBuffer.append(ErrorMessageUtil.formatText(line.busLineName))
                            // At most three line names are shown per step, then "等" when there are
                            // more. For example, lines A, B, C, D give "A / B / C等".
                            if (j == 2 && busLineSet.busLines.size > 3) {
                                stringBuffer.append(ErrorMessageUtil.formatText("等   "))
                                break
                            }
                            stringBuffer.append(ErrorMessageUtil.formatText(" / "))
                            j += 1
                        }
                        // Cuts the last three characters: the " / " after the last name, or the
                        // three spaces of "等   " after a break. This holds as long as formatText
                        // keeps their length, and it leaves "等" at the end.
                        busLineList.add(stringBuffer.substring(0, stringBuffer.length - 3))
                    }
                }
                holder.containerView!!.findViewById<TextView>(R.id.planLineNum).text("${busStationCount}站")
                holder.containerView!!.findViewById<RecyclerView>(R.id.planBusRec).layoutManager =
                    LinearLayoutManager(this@PlanActivity, RecyclerView.HORIZONTAL, false)
                // A new BusAdapter is built on each bind, so the busAdapter field refers only to
                // the most recently bound row.
                busAdapter = BusAdapter(busLineList)
                holder.containerView!!.findViewById<RecyclerView>(R.id.planBusRec).adapter = busAdapter
            } else {
                holder.containerView!!.findViewById<TextView>(R.id.planLineNum).text("暂无信息")
                holder.containerView!!.findViewById<TextView>(R.id.planLineStart).text("暂无信息")
            }
        }
    }

    private inner class BusAdapter(itemDatas: List<String>?) :
        SimpleAdapter<String>(itemDatas, R.layout.item_plan_bus) {
        /**
         * Hides the connector arrow after the last line group in the row.
         */
        override fun convert(holder: SimpleAdapter.BaseViewHolder, data: String, position: Int) {
            holder.containerView!!.findViewById<TextView>(R.id.planLine).text(data)
            if (position == (itemCount - 1)) {
                holder.containerView!!.findViewById<ImageView>(R.id.planLineIv).visibility = View.GONE
            } else {
                holder.containerView!!.findViewById<ImageView>(R.id.planLineIv).visibility = View.VISIBLE
            }
        }
    }

    /**
     * Orders paths by ascending walking distance; compareValues places a null distance first.
     */
    private class WalkDistanceComparator : Comparator<BusPath> {

        override fun compare(o1: BusPath?, o2: BusPath?): Int {
            return compareValues(o1?.walkDistance, o2?.walkDistance)
        }
    }
}
