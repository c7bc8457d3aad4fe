/*
 * Lists the stations near the user, each with a nested list of its lines. requestLocation gets a
 * fix, converts it to GPS, keeps it in position and asks the server for routes around it. The
 * answer fills the outer adapter and shows or hides the empty view. Each station row builds its
 * own LineAdapter, whose rows show the next-bus state and open the line view. The map button
 * passes position on once it is known.
 */
package com.welraria.bjfy.customer.ui.realbus

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.base.BaseViewModel
import com.welraria.bjfy.customer.net.api.ApiService
import com.welraria.bjfy.customer.net.bean.Nearby
import com.welraria.bjfy.customer.ui.line.LineActivity
import com.welraria.bjfy.customer.ui.station.NearlyStationActivity
import com.welraria.bjfy.customer.ui.station.StationActivity
import com.welraria.bjfy.customer.util.GpsCoordinateConverter
import com.welraria.bjfy.customer.util.LocationUtil
import com.zd.corelibrary.base.SimpleAdapter
import com.zd.corelibrary.ext.showToast

/**
 * 实时公交: the stations near the user with the lines through them and their next bus. A line opens
 * the line view, a station its page, "地图" the nearby-stations map.
 */
class RealBusActivity : BaseActivity<BaseViewModel>() {

    /** The user's position in GPS, once located. */
    private var position: DoubleArray? = null

    /**
     * The outer adapter starts empty and is filled only by requestLocation's success callback.
     */
    private val adapter = object : SimpleAdapter<Nearby>(mutableListOf(), R.layout.item_real_bus_station) {
        override fun convert(holder: BaseViewHolder, data: Nearby, position: Int) {
            val view = holder.containerView!!
            view.findViewById<TextView>(R.id.tvStationName).text = data.stationName
            // Distance is cut to whole metres, so 352.8 shows as "352米".
            view.findViewById<TextView>(R.id.tvDistance).text = "${data.distance.toInt()}米"
            view.findViewById<View>(R.id.tvStationName).setOnClickListener {
                startActivity(Intent(this@RealBusActivity, StationActivity::class.java)
                    .putExtra("station_name", data.stationName).putExtra("station_no", data.stationNo))
            }
            view.findViewById<RecyclerView>(R.id.recyclerLines).apply {
                // Each bind gives the nested list a new layout manager and a LineAdapter over this
                // station's routeInfo.
                layoutManager = LinearLayoutManager(context)
                adapter = LineAdapter(data.routeInfo)
            }
        }
    }

    private inner class LineAdapter(lines: List<Nearby.RouteInfo>) : SimpleAdapter<Nearby.RouteInfo>(lines, R.layout.item_real_bus_line) {
        init {
            // A tap passes the route number, the direction and this station's number and name to
            // LineActivity.
            setOnItemClickListener { _, line ->
                startActivity(Intent(this@RealBusActivity, LineActivity::class.java).putExtra("line_routeNo", line.routeNo)
                    .putExtra("line_direction", line.direction).putExtra("line_stationNo", line.stationNo)
                    .putExtra("line_stationName", line.stationName))
            }
        }

        override fun convert(holder: BaseViewHolder, data: Nearby.RouteInfo, position: Int) {
            val view = holder.containerView!!
            view.findViewById<TextView>(R.id.tvLineName).text = data.routeName
            view.findViewById<TextView>(R.id.tvDirection).text = "开往 ${data.endRouteName}"
            // busStatus "0" means a bus is on the way. With 0 stations left it reads as arriving,
            // otherwise 3 stations and "5" read "3站/5分钟". "1" is out of service, "2" is waiting
            // for the first departure, and any other value has no forecast.
            view.findViewById<TextView>(R.id.tvNextBus).text = when (data.busStatus) {
                "0" -> if (data.intervalStation == 0) "车辆即将到站" else "${data.intervalStation}站/${data.intervalTime}分钟"
                "1" -> "不在运营时间"
                "2" -> "等待首站发车"
                else -> "暂无到站预报"
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_real_bus

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<View>(R.id.tvMap).setOnClickListener {
            startActivity(Intent(this, NearlyStationActivity::class.java).apply {
                // Without a fix the map opens with no coordinates. With a fix they go as strings,
                // latitude first.
                position?.let { putExtra("latitude", it[0].toString()).putExtra("longitude", it[1].toString()) }
            })
        }
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
    }

    override fun requestLocation() {
        LocationUtil.requestLocation { location ->
            if (location == null) {
                // With no fix there is only a toast, and the list and position stay as they were.
                showToast("抱歉,无法获取位置信息")
                return@requestLocation
            }
            // The converted array holds latitude at index 0 and longitude at index 1, the order
            // used for the request and the map extras.
            val gps = GpsCoordinateConverter.convert(location.latitude, location.longitude)
            // Kept so the map button can pass on the last fix.
            position = gps
            viewModel.launchRequest({
                ApiService.instance.queryRoutesByPosition(viewModel.request("myLatitude" to gps[0].toString(), "myLongitude" to gps[1].toString()))
            }, { stations ->
                adapter.setData(stations)
                // The empty view shows only when the server returns no stations.
                findViewById<View>(R.id.tvEmpty).visibility = if (stations.isEmpty()) View.VISIBLE else View.GONE
            }, { showToast(it.message.toString()) })
        }
    }
}
