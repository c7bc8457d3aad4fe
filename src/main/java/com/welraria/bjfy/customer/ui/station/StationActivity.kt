/*
 * Shows stations near a position on an AMap map, with a bottom sheet that lists them and the lines
 * serving the selected one. requestLocation picks the query position from the intent, the device
 * fix or nothing, and passes it to fetchStationData. A successful search replaces stations,
 * rebuilds the markers, fits the camera and selects the first station. selectStation loads that
 * station's lines and starts a countdown whose completion selects the same station again, so lines
 * keep reloading while the activity is resumed. The stations, lines, selectedIndex and markers
 * fields are shared by all these steps.
 */
package com.welraria.bjfy.customer.ui.station

import android.graphics.Color
import android.location.Location
import android.os.Bundle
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
import com.welraria.bjfy.customer.net.bean.StationLineBean
import com.welraria.bjfy.customer.ui.line.marker.MapStationView
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.util.GpsCoordinateConverter
import com.welraria.bjfy.customer.util.AppConfigHelper
import com.welraria.bjfy.customer.util.LocationUtil
import com.uber.autodispose.AutoDispose
import com.zd.corelibrary.ext.showToast
import com.zd.corelibrary.ext.stringExtra
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_station.*
import kotlinx.coroutines.delay
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * 站点页面
 */
class StationActivity : BaseActivity<StationViewModel>() {
    /**
     * Passed unchanged to both the nearby search and nothing else; null values go through as-is.
     */
    private val stationName: String? by lazy {
        intent.stringExtra("station_name")
    }
    private val stationNo: String? by lazy {
        intent.stringExtra("station_no")
    }
    /**
     * When either is null or empty, requestLocation ignores both and falls back to the device
     * location.
     */
    private val latitudeArg: String? by lazy {
        intent.getStringExtra("latitude")
    }
    private val longitudeArg: String? by lazy {
        intent.getStringExtra("longitude")
    }
    /**
     * Indexed by selectedIndex and by the positions the bottom view reports; replaced as a whole
     * on each successful search.
     */
    private var stations = arrayListOf<StationBean>()
    /**
     * Lines of the selected station; toggleCollect indexes into it by the position clicked in the
     * bottom view.
     */
    private var lines = arrayListOf<StationLineBean>()
    private val gaodeMap: AMap by lazy {
        mMapView.map
    }
    /**
     * Holds only stations that passed the coordinate check in refreshMarkers, so its indices need
     * not match stations.
     */
    private val markers = arrayListOf<Marker>()
    /**
     * Built once from the first non-empty marker set and reused after that, so later searches
     * animate to the same bounds.
     */
    private var cameraUpdate: CameraUpdate? = null
    /**
     * On a switch, markers are redrawn after the selection so the new selectedIndex gets the
     * highlighted icon, then the camera is refitted.
     */
    private val bottomView: StationBottomView by lazy {
        StationBottomView(this).apply {
            setSwitchListener {
                selectStation(it)
                refreshMarkers()
                moveCameraToFit()
            }
        }
    }
    private var selectedIndex = 0
    /**
     * Countdown started by selectStation; disposed in onPause and restarted in onResume.
     */
    private var refreshSubscription: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_station
    }

    override fun initView(savedInstanceState: Bundle?) {
        mMapView.onCreate(savedInstanceState)
        applyStatusBarPadding(flToolbar)
        setStatusBarLightMode(true)

        imgBack.setOnClickListener {
            finish()
        }

        // currentLocation is null until a non-zero fix arrives, in which case only the toast is
        // shown.
        stationMapDw.setOnClickListener {
            currentLocation?.let {
                gaodeMap.moveCamera(CameraUpdateFactory.changeLatLng(it))
            } ?: showToast("抱歉,无法获取位置信息")
        }

        setupMap()
        setupScrollLayout()
        refreshBottomSheet()
    }

    /**
     * The location style also feeds setCurrentLocation, which is independent of the single
     * position used for the station search.
     */
    override fun requestLocation() {
        val myLocationStyle = MyLocationStyle() //初始化定位蓝点样式类
        myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔
        myLocationStyle.strokeWidth(0f) // 设置定位蓝点精度圆圈的边框宽度的方法。
        myLocationStyle.strokeColor(Color.parseColor("#00FFFFFF")) // 设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.parseColor("#00FFFFFF")) // 设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.myLocationIcon(
            BitmapDescriptorFactory.fromResource(R.drawable.bg_location_img_2x)
        )
        myLocationStyle.myLocationType(5)
        myLocationStyle.showMyLocation(true)
        gaodeMap.myLocationStyle = myLocationStyle //设置定位蓝点的Style
        gaodeMap.isMyLocationEnabled = true // 设置为true表示启动显示定位蓝点
        gaodeMap.addOnMyLocationChangeListener(::setCurrentLocation)

        when {
            latitudeArg.isNullOrEmpty() || longitudeArg.isNullOrEmpty() -> {
                when {
                    LocationUtil.isLocServiceEnable(this@StationActivity) -> {
                        LocationUtil.requestLocation {
                            // A fix at exactly 0.0 latitude or longitude is treated as no fix.
                            if (it != null && it.latitude != 0.0 && it.longitude != 0.0) {
                                val gps =
                                    GpsCoordinateConverter.convert(it.latitude, it.longitude)
                                // gps[0] is passed as latitude and gps[1] as longitude.
                                fetchStationData(gps[0].toString(), gps[1].toString())
                            } else {
                                // Empty coordinates still run the search; distances are hidden
                                // only on this path, not when location services are off.
                                fetchStationData("", "")
                                bottomView.setShowDistance(false)
                            }
                        }
                    }
                    else -> fetchStationData("", "")
                }
            }
            else -> fetchStationData(latitudeArg.orEmpty(), longitudeArg.orEmpty())

        }
    }

    private var currentLocation: LatLng? = null
    /**
     * Zero coordinates are stored as null so the locate button reports no position.
     */
    private fun setCurrentLocation(location: Location?) {
        currentLocation = if (location != null
            && location.latitude != 0.0
            && location.longitude != 0.0
        ) {
            LatLng(location.latitude, location.longitude)
        } else {
            null
        }
    }

    /**
     * With a screen height of 2000 px, the locate area is 500 px tall and the sheet sits at 800
     * px.
     */
    private fun setupScrollLayout() {
        stationMapDwLl.layoutParams.height = (ScreenUtils.getScreenHeight() * 0.25).toInt()
        // Min and max offsets are equal, so the sheet has a single open position at 40% of ScreenUtils.getScreenHeight().
        slBottom.setMinOffset((ScreenUtils.getScreenHeight() * 0.40).toInt())
        slBottom.setMaxOffset((ScreenUtils.getScreenHeight() * 0.40).toInt())
        // Exit offset is the same 25% used for the locate area height.
        slBottom.setExitOffset((ScreenUtils.getScreenHeight() * 0.25).toInt())
        slBottom.setAllowHorizontalScroll(false)
        slBottom.setToOpen()
    }

    /**
     * The custom style is applied only when style.data already exists in filesDir; otherwise the
     * default style stays.
     */
    private fun setupMap() {
        val customPath = "$filesDir/style.data"

        val customFile = File(customPath)
        if (customFile.exists()) {
            gaodeMap.setCustomMapStylePath(customFile.absolutePath) //设置自定义地图样式的路径
            gaodeMap.setMapCustomEnable(true) //启用自定义地图样式
        }

        with(gaodeMap) {
            uiSettings.isMyLocationButtonEnabled = false
            uiSettings.isZoomControlsEnabled = false
            uiSettings.isRotateGesturesEnabled = false
            uiSettings.isTiltGesturesEnabled = false
            // Fixed starting view until moveCameraToFit replaces it after the first search.
            moveCamera(
                CameraUpdateFactory.changeLatLng(
                    LatLng(39.069389, 115.874770)
                )
            )
            moveCamera(CameraUpdateFactory.zoomTo(15f))
            setOnMarkerClickListener(::onMarkerClick)
        }
    }

    /**
     * position comes from the bottom view and must be a valid index into lines; stations must not
     * be empty.
     */
    fun toggleCollect(position: Int) {

        if (AppConfigHelper.isLogin()) {
            AppConfigHelper.startActivity(context = this, clazz = LoginActivity::class.java)
            return
        }

        // The requested tag is the flip of the current one: "1" becomes "0", any other value
        // becomes "1"; the local tag is flipped only after success.
        viewModel.addCollect(lines[position].routeNo,
            if (lines[position].collectTag == "1") "0" else "1",
            stations[selectedIndex].stationNo,
            stations[selectedIndex].stationName,
            lines[position].direction,
            onSuccess = {
                lines[position].collectTag =
                    if (lines[position].collectTag == "1") "0" else "1"
                bottomView.setLines(lines)
            },
            onFailed = { showToast(it.message.toString()) })
    }

    private fun fetchStationData(latitude: String, longitude: String) {
        viewModel.doSafeWork {
            // Waits 160 ms inside the view model's coroutine before searching.
            delay(160)
            viewModel.searchNearbyStations(
                longitude, latitude, stationName, stationNo,
                onSuccess = {
                    it?.apply {
                        // A null result leaves the previous stations, markers and camera
                        // untouched.
                        stations.clear()
                        stations.addAll(it)
                        bottomView.setStations(it)
                        refreshBottomSheet()
                        // Markers must exist before moveCameraToFit, because the bounds are built
                        // from them.
                        refreshMarkers()
                        moveCameraToFit()
                        // An empty result clears the list but selects nothing and starts no
                        // refresh countdown.
                        if (stations.size > 0) {
                            selectStation(0)
                        }
                    }
                },
                onFailed = { showToast(it.message.toString()) })
        }
    }

    /**
     * Does nothing while no bounds can be built, for example when every station failed the
     * coordinate check.
     */
    private fun moveCameraToFit() {
        if (cameraUpdate == null) {
            cameraUpdate = buildFitBoundsUpdate()
        }
        cameraUpdate?.let {
            gaodeMap.animateCamera(it)
        }
    }

    private fun selectStation(position: Int) {
        // Disposing first keeps a single countdown running; each selection restarts the full
        // interval.
        refreshSubscription?.dispose()
        refreshSubscription = startRefreshTimer(15)
        selectedIndex = position
        // position must be a valid index into stations; lines are replaced only by a non-null
        // result.
        viewModel.queryStationLines(stations[position].stationName,
            stations[position].stationNo,
            onSuccess = {
                it?.apply {
                    lines.clear()
                    lines.addAll(it)
                    bottomView.setLines(it)
                }
            },
            onFailed = { showToast(it.message.toString()) })
    }

    /**
     * Called when a countdown completes, which starts the next countdown through selectStation.
     */
    private fun reselectStation() {
        selectStation(selectedIndex)
    }

    /**
     * Padding example on a 1080x2340 screen: left and right 475 px, top 150 px, bottom 702 px.
     */
    private fun buildFitBoundsUpdate(): CameraUpdate? {
        if (markers.isEmpty()) return null
        val builder = LatLngBounds.Builder()
        markers.forEach {
            builder.include(it.position)
        }
        // Padding in pixels: left and right are each 44% of ScreenUtils.getScreenWidth(), top is 150, bottom is 30% of
        // ScreenUtils.getScreenHeight().
        return CameraUpdateFactory.newLatLngBoundsRect(
            builder.build(),
            (ScreenUtils.getScreenWidth() * 0.44).toInt(),
            (ScreenUtils.getScreenWidth() * 0.44).toInt(),
            150,
            (ScreenUtils.getScreenHeight() * 0.3).toInt()
        )
    }

    /**
     * Returning true marks the click as handled, so the map's default marker click handling does
     * not run.
     */
    private fun onMarkerClick(marker: Marker): Boolean {
        return true
    }

    /**
     * Old markers are removed only when there are stations to draw; an empty list leaves them on
     * the map.
     */
    private fun refreshMarkers() {
        try {
            if (stations.isNotEmpty()) {
                markers.forEach { it.remove() }
                markers.clear()
                stations.forEachIndexed { index, stationBean ->
                    if (stationBean.stationLatitude <= 10 || stationBean.stationLongitude <= 10)
                        // Stations with latitude or longitude at or below 10 get no marker.
                        return@forEachIndexed
                    val pointGps = LatLng(stationBean.stationLatitude, stationBean.stationLongitude)
                    // Station coordinates are treated as GPS and converted to the map's GCJ-02
                    // system before placing.
                    val pointGcj02: LatLng = CoordinateConverter(this)
                        .from(CoordinateConverter.CoordType.GPS)
                        .coord(pointGps).convert()
                    val markerOptions = MarkerOptions()
                    MapStationView(this).apply {
                        // The selected station is drawn above the others through the higher
                        // z-index.
                        if (index == selectedIndex) {
                            markerOptions.zIndex(10f)
                            setType(8, stationBean.stationName)
                        } else {
                            markerOptions.zIndex(5f)
                            setType(7, stationBean.stationName)
                        }
                        markerOptions.icon(BitmapDescriptorFactory.fromView(this))
                    }
                    // The title keeps the station index, because marker order can differ from
                    // station order.
                    markerOptions.title(index.toString())
                    markerOptions.position(pointGcj02)
                    markerOptions.perspective(false)
                    markerOptions.anchor(0.5f, 0.5f)
                    markers.add(
                        (gaodeMap.addMarker(markerOptions)
                            ?: throw NullPointerException("null cannot be cast to non-null type com.amap.api.maps.model.Marker")))
                }
            }
        } catch (e: Exception) {
            // Any failure stops adding markers; those already added stay on the map.
            showToast(e.message.toString())
        }
    }

    private fun refreshBottomSheet() {
        // bottomView is one shared instance, so it is detached before being added again.
        slBottom.removeAllViews()
        slBottom.addView(bottomView)
        slBottom.setAssociatedScrollView(bottomView.csvBottomContent)
        slBottom.scrollToOpen()
    }

    // Counts down the given seconds, then reloads the lines of the selected station
    private fun startRefreshTimer(count: Int): Disposable? {
        // Emits 15 ticks one second apart starting at once, so completion comes about 14 seconds
        // after start; the ticks themselves are ignored.
        return Flowable.intervalRange(0, count.toLong(), 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable(this.scopeProvider))
            .subscribe({

            }, {

            }, {
                // Runs on the main thread because of observeOn; AutoDispose ends the countdown
                // when the activity scope ends.
                reselectStation()
            })
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
        // Restarts only a countdown that onPause disposed; before any selection the field is null
        // and nothing starts.
        if (refreshSubscription?.isDisposed == true) {
            refreshSubscription = startRefreshTimer(15)
        }
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
        // Stops line reloading while the activity is not visible.
        refreshSubscription?.dispose()
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }
}
