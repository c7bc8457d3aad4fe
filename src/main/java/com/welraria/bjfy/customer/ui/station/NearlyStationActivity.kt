/*
 * Shows stations near the user as markers on a map and opens a station's details when its marker
 * is tapped. initView and configureMap set up the map and its controls. initData then starts
 * blue-dot tracking, which keeps currentLatLng up to date for the recenter button. Separately, it
 * queries stations with either the coordinates passed in the intent or a one-shot location fix.
 * Each marker's title holds its station's index in stationList, which the click listener uses to
 * find the station. The MapView lifecycle calls are forwarded from the activity's own callbacks.
 */
package com.welraria.bjfy.customer.ui.station

import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.view.ViewGroup
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.blankj.utilcode.util.ScreenUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.StationBean
import com.welraria.bjfy.customer.util.GpsCoordinateConverter
import com.welraria.bjfy.customer.util.LocationUtil
import com.zd.corelibrary.ext.showToast
import kotlinx.android.synthetic.main.activity_nearby_stations.*
import me.jessyan.autosize.internal.CancelAdapt
import java.io.File

class NearlyStationActivity : BaseActivity<NearlyStationViewModel>(), CancelAdapt {

    /**
     * Replaced on each non-null response; marker titles are indexes into this list, so it must
     * keep the order the markers were built from.
     */
    private var stationList: ArrayList<StationBean>? = null
    var aMap: AMap? = null
    /**
     * Built once from the marker bounds, then reused by every later moveCameraToMarkers call.
     */
    var cameraUpdate: CameraUpdate? = null
    private var currentLatLng: LatLng? = null
    /**
     * When both extras are non-empty, startLocation queries with them instead of locating the
     * device.
     */
    private val latitude: String? by lazy { intent.getStringExtra("latitude") }
    private val longitude: String? by lazy { intent.getStringExtra("longitude") }
    /**
     * Markers currently drawn; removed before a redraw and read to compute the camera bounds.
     */
    private val markers = ArrayList<Marker>()

    override fun getLayoutId(): Int {
        return R.layout.activity_nearby_stations
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The MapView must receive onCreate before its map is read on the next line.
        mMapView.onCreate(savedInstanceState)
        aMap = mMapView.map
        applyStatusBarPadding(flToolbar)
        setStatusBarLightMode(true)
        imgBack.setOnClickListener { finish() }
        MapDw.setOnClickListener {
            // Stays null until the location listener reports a non-zero fix, so the button shows a
            // toast until then.
            if (getCurrentLatLng() != null) {
                aMap?.moveCamera(CameraUpdateFactory.changeLatLng(getCurrentLatLng()))
            } else {
                this@NearlyStationActivity.showToast("抱歉,无法获取位置信息")
            }
        }
        configureMap()
    }

    private fun configureMap() {
        // The custom style is applied only if this file exists in internal storage; otherwise the
        // default style stays.
        val file = File(filesDir.toString() + "/style.data")
        if (file.exists()) {
            aMap?.setCustomMapStylePath(file.absolutePath)
            aMap?.setMapCustomEnable(true)
        }
        aMap?.uiSettings?.isMyLocationButtonEnabled = false
        aMap?.uiSettings?.isZoomControlsEnabled = false
        aMap?.uiSettings?.isRotateGesturesEnabled = false
        aMap?.uiSettings?.isTiltGesturesEnabled = false
        // Initial center and zoom 15, shown until station markers move the camera.
        aMap?.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(39.069389, 115.87477)))
        aMap?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        aMap?.setOnMarkerClickListener {
            //点击了某个站点,弹出站点详情
            val intent = Intent(this@NearlyStationActivity, StationActivity::class.java)
            // The title is the index string set in addStationMarkers. Skipped stations leave gaps,
            // but indexes still match list positions, e.g. title "3" is stationList[3].
            intent.putExtra("station_name", stationList?.get(it.title.toInt())?.stationName)
            intent.putExtra("station_no", stationList?.get(it.title.toInt())?.stationNo)
            startActivity(intent)
            // Returning true marks the click as handled.
            true
        }
    }


    override fun initData() {
        startLocation()
    }

    private fun startLocation() {//定位蓝色小蓝点
        //定位小蓝点的设置
        val myLocationStyle = MyLocationStyle()
        // The blue dot updates every 2000 ms.
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.strokeWidth(0f) //设置定位蓝点精度圆圈的边框宽度的方法
        myLocationStyle.strokeColor(Color.parseColor("#00FFFFFF")) //设置定位蓝点精度圆圈的边框颜色的方法
        myLocationStyle.radiusFillColor(Color.parseColor("#00FFFFFF")) //设置定位蓝点精度圆圈的填充颜色的方法
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_point)) //设置定位蓝点的Marker图标方法
        myLocationStyle.myLocationType(5) //myLocationType 设置定位蓝点的Style
        myLocationStyle.showMyLocation(true)
        aMap?.myLocationStyle = myLocationStyle //设置定位蓝点的Style
        aMap?.isMyLocationEnabled = true //显示定位蓝点并开始定位
        // A null fix or a 0.0 coordinate is stored as null, so the recenter button never jumps to
        // 0,0.
        aMap?.addOnMyLocationChangeListener { location: Location? ->
            setCurrentLatLng(
                if (location != null && location.latitude != 0.0 && location.longitude != 0.0) {
                    LatLng(location.latitude, location.longitude)
                } else {
                    null
                }
            )
        }
        //先看intent带进来的经纬度,如果有,直接用它查询附近站点
        if (!latitude.isNullOrEmpty() && !longitude.isNullOrEmpty()) {
            val latitudeString = latitude.toString()
            val longitudeString = longitude.toString()
            requestNearbyStations(latitudeString, longitudeString)
        } else {
            //没有传经纬度,就自己定位
            LocationUtil.requestLocation {
                if (it != null && it.latitude != 0.0 && it.longitude != 0.0) {
                    // The result is used as latitude at index 0 and longitude at index 1.
                    var result = GpsCoordinateConverter.convert(it.latitude, it.longitude)
                    val latitudeString = result[0].toString()
                    val longitudeString = result[1].toString()
                    requestNearbyStations(latitudeString, longitudeString)
                } else {
                    this@NearlyStationActivity.showToast("抱歉,无法获取位置信息")
                }
            }
        }
    }


    //获取当前的经纬度
    fun getCurrentLatLng(): LatLng? {
        return currentLatLng
    }

    fun setCurrentLatLng(currentLatLng: LatLng?) {
        this.currentLatLng = currentLatLng
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }


    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }


    override fun onDestroy() {
        super.onDestroy()
        // The map is destroyed and the view detached from its parent before the references are
        // dropped.
        mMapView.onDestroy()
        mMapView.removeAllViews()
        (mMapView.parent as ViewGroup).removeView(mMapView)
        aMap?.clear()
        markers.clear()
        stationList?.clear()
        aMap = null
        stationList = null
        cameraUpdate = null
    }

    private fun requestNearbyStations(latitude: String, longitude: String) {
        // The view model takes longitude first, so the arguments are passed in that order.
        viewModel.fetchNearbyStations(longitude, latitude, { stations ->
            if (stations != null) {
                stationList = stations as ArrayList<StationBean>
                // A null list does nothing. An empty list shows the no-stations toast and leaves
                // the map untouched.
                if (stationList.isNullOrEmpty()) {
                    this@NearlyStationActivity.showToast("您的附近1.5km无站点或定位信号弱")
                } else {
                    // Markers must be added first, because the camera bounds are computed from
                    // them.
                    addStationMarkers()
                    moveCameraToMarkers()
                }
            }

        }, { error ->
            this@NearlyStationActivity.showToast(error.message.toString())
        })

    }

    private fun moveCameraToMarkers() {
        if (cameraUpdate == null) {
            cameraUpdate = createBoundsCameraUpdate()
        }
        if (cameraUpdate != null) {
            aMap?.animateCamera(cameraUpdate)
        }
    }

    //绘制站点
    private fun addStationMarkers() {
        try {
            if (stationList.isNullOrEmpty()) {
                return
            }
            // Removes the previous markers from the map before new ones are drawn.
            for (marker in markers) {
                marker.remove()
            }
            stationList?.forEachIndexed { index, data ->
                if (data.stationLatitude <= 10 || data.stationLongitude <= 10) {
                    return@forEachIndexed
                }
                val defaultLatLng = LatLng(data.stationLatitude, data.stationLongitude)
                // Station coordinates are treated as GPS and converted to the map's coordinate
                // system before placement.
                val result = CoordinateConverter(this@NearlyStationActivity)
                    .from(CoordinateConverter.CoordType.GPS)
                    .coord(defaultLatLng)
                    .convert()

                val markerOption = MarkerOptions()
                val myMarkerView = StationNameMarkerView(this@NearlyStationActivity)
                myMarkerView.setStationName(data.stationName)
                // The icon is rendered from a view showing the station name.
                markerOption.icon(BitmapDescriptorFactory.fromView(myMarkerView))
                markerOption.title(index.toString())
                markerOption.position(result)
                markerOption.perspective(false)
                markerOption.anchor(0.5f, 0.5f)
                markerOption.zIndex(9f)
                val marker = aMap?.addMarker(markerOption) as Marker
                markers.add(marker)
            }
        } catch (e: Exception) {
            this@NearlyStationActivity.showToast(e.message.toString())
        }
    }


    private fun createBoundsCameraUpdate(): CameraUpdate? {
        // Returning null keeps the camera where it is when nothing was drawn.
        if (markers.isEmpty()) {
            return null
        }
        // Every marker position is included in the bounds, which are shown with 150 px on three
        // sides and a last padding of 30% of the screen height plus 110. For example, a 2000 px
        // screen gives 600 + 110 = 710 px.
        val builder = LatLngBounds.Builder()
        for (marker in markers) {
            builder.include(marker.position)
        }
        //可视区域
        val bounds: LatLngBounds = builder.build()
        //定位调整到中间位置
        return CameraUpdateFactory.newLatLngBoundsRect(
            bounds, 150, 150, 150,
            (ScreenUtils.getScreenHeight() * 0.3).toInt() + 110
        )
    }

}
