/*
 * Shows one bus route on an AMap map with a draggable bottom sheet below it, and keeps live bus
 * positions and arrival groups current. Location, route, station, direction and request type feed
 * viewModel.getLineDetail through loadLineDataAtLocation and loadLineData. A successful load
 * stores the Line, redraws the route polyline and station markers, fits the camera and starts
 * refreshBusData. refreshBusData restarts a countdown that calls it again, so bus data keeps
 * reloading until the activity's scope ends. Station taps, whether on a marker or from the sheet,
 * go through selectStation, which mutates the shared line and selectedStationIndex that the
 * reminder and collect requests later read.
 */
package com.welraria.bjfy.customer.ui.line

import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.net.bean.BusGps.BusArriveInfo
import com.welraria.bjfy.customer.net.bean.BusGps.BusGPSInfo
import com.welraria.bjfy.customer.net.bean.Line
import com.welraria.bjfy.customer.ui.line.bottom.LineBottomView
import com.welraria.bjfy.customer.ui.line.marker.MapStationView
import com.welraria.bjfy.customer.ui.login.LoginActivity
import com.welraria.bjfy.customer.util.DialogFactory
import com.welraria.bjfy.customer.util.GpsCoordinateConverter
import com.welraria.bjfy.customer.util.AppConfigHelper
import com.welraria.bjfy.customer.util.LocationUtil
import com.uber.autodispose.AutoDispose
import com.yinglan.scrolllayout.ScrollLayout
import com.zd.corelibrary.ext.showToast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.app_activity_line.*
import me.jessyan.autosize.internal.CancelAdapt

/**
 * Every MapView lifecycle callback is forwarded from the matching activity callback, and the map
 * must not be used before mMapView.onCreate has run in initView.
 */
class LineActivity : BaseActivity<LineViewModel>(), CancelAdapt {

    /**
     * Holds the last successful getLineDetail result; most handlers return early while it is null,
     * and selectStation and the reminder and collect callbacks modify it in place.
     */
    private var line: Line? = null
    override fun getLayoutId(): Int {
        return R.layout.app_activity_line
    }

    override fun onDestroy() {
        super.onDestroy()
        mMapView.onDestroy()
        // Stops the bus refresh countdown so its completion cannot start another refreshBusData
        // after the activity is gone.
        refreshTimer?.dispose()
    }

    override fun onPause() {
        super.onPause()
        mMapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mMapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mMapView.onSaveInstanceState(outState)
    }

    /**
     * Read lazily, so the first access must come after mMapView.onCreate; initView meets this by
     * calling initMap only after that call.
     */
    val aMap: AMap by lazy { mMapView.map }

    /**
     * Cached bounds update for the whole route, built on the first animateCameraToRoute that finds
     * station markers and reused on later loads.
     */
    private var cameraUpdate: CameraUpdate? = null
    /**
     * Index into line.stationInfo of the selected station; drawStations sets it to the current
     * station and selectStation sets it to the tapped one.
     */
    private var selectedStationIndex = 0
    private val polylines = mutableListOf<Polyline>()
    private val stationMarkers = mutableListOf<Marker>()
    private val busMarkers = mutableListOf<Marker>()
    /**
     * Name-labelled twins of the station markers, created hidden and shown only while the zoom is
     * above DEFAULT_ZOOM.
     */
    private val zoomStationMarkers = mutableListOf<Marker>()
    /**
     * The one live countdown; refreshBusData disposes it before making a new one so two timers
     * never run at once.
     */
    private var refreshTimer: Disposable? = null
    /**
     * Created on first use, which happens when setupScrollLayout reads getHi(); the listeners
     * route sheet actions back into this activity.
     */
    val bottomView: LineBottomView by lazy {
        LineBottomView(this).apply {
            setChangeListener {
                // The sheet's change action reloads with request type "1", while the refresh
                // button uses "0"; the value goes unchanged to getLineDetail.
                requestType = "1"
                loadLineDataAtLocation()
            }
            setChangeStatusListener {
                selectStation(it)
            }
            setCollectListener {
                toggleCollect(it)
            }
            setTimeListener {
                showTimetableDialog()
            }
        }
    }
    /**
     * Last non-zero position reported by the map's location layer, or null when none is known; the
     * location button uses it.
     */
    var currentLocation: LatLng? = null
    private var routeNo = ""
    private var direction = "0"
    private var stationNo = ""
    private var stationName = ""
    private var requestType = "0"

    override fun initView(savedInstanceState: Bundle?) {
        mMapView.onCreate(savedInstanceState)
        applyStatusBarPadding(flToolbar)
        setStatusBarLightMode(true)
        // Missing extras fall back to empty strings and direction "0", and they are sent to
        // getLineDetail as they are; a successful load then overwrites routeNo and direction with
        // the server's values.
        routeNo = intent.getStringExtra("line_routeNo") ?: ""
        direction = intent.getStringExtra("line_direction") ?: "0"
        stationNo = intent.getStringExtra("line_stationNo") ?: ""
        stationName = intent.getStringExtra("line_stationName") ?: ""
        imgBack.setOnClickListener { onBackClick(it) }
        tv_bottom_remind.setOnClickListener {
            onNoticeClick(it)
        }
        tv_bottom_refresh.setOnClickListener {
            //刷新当前信息
            requestType = "0"
            loadLineDataAtLocation(true)
        }
        // initMap must come before setupScrollLayout and attachBottomView so the map is configured
        // before the sheet reports scroll progress that moves the camera.
        initMap()
        setupScrollLayout()
        attachBottomView()
        lineMapDw.setOnClickListener {
            onLocationButtonClick(it)
        }
    }

    override fun initData() {
        val myLocationStyle = MyLocationStyle()
        myLocationStyle.interval(2000)
        //设置蓝点的精度圈的边框宽度
        myLocationStyle.strokeWidth(0f)
        //设置蓝点的精度圈的边框颜色
        myLocationStyle.strokeColor(Color.parseColor("#00FFFFFF"))
        //设置蓝点的精度圈的填充颜色
        myLocationStyle.radiusFillColor(Color.parseColor("#00FFFFFF"))
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.app_ic_location_icon_anchor))
        // The location layer is enabled only after the style is set, so the custom icon and
        // transparent accuracy circle apply from the first fix.
        myLocationStyle.myLocationType(5)
        myLocationStyle.showMyLocation(true)
        aMap.myLocationStyle = myLocationStyle
        aMap.isMyLocationEnabled = true
        // 记录当前定位位置
        aMap.addOnMyLocationChangeListener { location ->
            currentLocation =
                if (location?.latitude != 0.0 && location?.longitude != 0.0 && location != null) {
                    LatLng(location.latitude, location.longitude)
                } else {
                    null
                }
        }
        // The first load runs here after the location layer is set up; it does its own one-off
        // location request through LocationUtil.
        loadLineDataAtLocation()
    }

    /**
     * 底部ScrollLayout的偏移量与滚动监听
     */
    private fun setupScrollLayout() {
        // The location button container and the sheet's exit offset share the height getHi() +
        // 95dp. For example, if getHi() is 400 px and dp2px(95F) is 285 px, both are 685 px.
        lineMapDwLl.layoutParams.height = bottomView.getHi() + ConvertUtils.dp2px(95F)
        // The minimum offset leaves getHi() + 330dp of sheet visible. For example, a 2000 px
        // screen with getHi() 400 and dp2px(330F) 990 gives 2000 - 1390 = 610.
        slBottom.setMinOffset(ScreenUtils.getAppScreenHeight() - (bottomView.getHi() + ConvertUtils.dp2px(330F)))
        slBottom.setMaxOffset((ScreenUtils.getAppScreenHeight() * 0.8).toInt())
        slBottom.setExitOffset(bottomView.getHi() + ConvertUtils.dp2px(95F))
        slBottom.setIsSupportExit(true)
        slBottom.setAllowHorizontalScroll(true)
        slBottom.setToOpen()
        slBottom.setOnScrollChangedListener(object : ScrollLayout.OnScrollChangedListener {
            override fun onScrollFinished(h: ScrollLayout.Status) {}
            override fun onScrollProgressChanged(f: Float) {
                line?.let { line ->
                    if (f == -1f) {
                        displayMode = MODE_SHEET
                    } else if (f < -0.4f) {
                        displayMode = MODE_FULL
                    }
                    // The camera follows the selected station only while zoomed in to at least
                    // DEFAULT_ZOOM, and the padding depends on the displayMode just chosen.
                    if (aMap.cameraPosition.zoom >= DEFAULT_ZOOM) {
                        animateCameraTo(
                            LatLng(
                                line.stationInfo?.get(selectedStationIndex)?.stationlatitude ?: 0.0,
                                line.stationInfo?.get(selectedStationIndex)?.stationlongitude
                                    ?: 0.0
                            )
                        )
                    }
                }
            }

            override fun onChildScroll(i: Int) {}
        })
    }

    private fun initMap() {
        // 加载自定义地图样式
        val styleFile = File("$filesDir/style.data")
        // The custom style is applied only when style.data exists in the app's files directory;
        // otherwise the default map style stays.
        if (styleFile.exists()) {
            aMap?.setCustomMapStylePath(styleFile.absolutePath)
            aMap?.setMapCustomEnable(true)
        }
        // 初始化地图参数
        aMap.uiSettings.isMyLocationButtonEnabled = false
        aMap.uiSettings.isZoomControlsEnabled = false
        aMap.uiSettings.isRotateGesturesEnabled = false
        aMap.uiSettings.isTiltGesturesEnabled = false
        // 移动地图到默认中心点
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(LatLng(39.069389, 115.87477)))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15F))
        aMap.setMaxZoomLevel(17F)
        // 站点marker点击监听，title为站点序号
        aMap.setOnMarkerClickListener { marker ->
            marker.title?.toIntOrNull()?.let { selectStation(it) }
            true
        }
        // 地图缩放时改变站点显示
        aMap.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition?) {}
            override fun onCameraChangeFinish(position: CameraPosition?) {
                if (line == null || position == null) return
                // A strict comparison, so at exactly zoom 15 the name markers stay hidden even
                // though the sheet scroll handler already recenters at 15.
                val isZoom = position.zoom > DEFAULT_ZOOM
                zoomStationMarkers.forEach { marker ->
                    marker.isVisible = isZoom
                }
            }
        })
    }

    /**
     * Fits all station markers in view; until drawStations has added a marker the update stays
     * null and the camera does not move.
     */
    private fun animateCameraToRoute() {
        if (cameraUpdate == null) {
            cameraUpdate = buildStationBoundsUpdate()
        }
        cameraUpdate?.let { aMap.animateCamera(it) }
    }

    /**
     * Index 0 holds records with arriveStatus 1 and index 1 those with arriveStatus 2, rebuilt on
     * every successful GPS refresh.
     */
    private var arriveInfoByStatus: Array<List<BusArriveInfo>?> = Array(2) { null } // 到站、在途的列表
    /**
     * Same two groups keyed by stationNo, in the shape bottomView.setBusView expects;
     * clearBusMarkers resets the view to two empty maps.
     */
    private var arriveInfoByStation: Array<HashMap<String, ArrayList<BusArriveInfo>>> =
        Array(2) { hashMapOf() }

    /**
     * 刷新公交信息
     */
    private fun refreshBusData() {
        // Restarting the countdown first means each manual refresh, station tap or reload pushes
        // the next automatic refresh back.
        refreshTimer?.dispose()
        refreshTimer = startRefreshTimer(DEFAULT_ZOOM)
        viewModel.getBusSchedule(routeNo, direction, line?.currentStationNo, line?.currentStation,
            { bus ->
                if (bus != null && bus.stationNo == line?.currentStationNo) {
                    if (!bus.scheduleInfo.isNullOrEmpty()) {
                        bottomView.setActualStation(bus.scheduleInfo)
                    } else {
                        bottomView.setActualStation()
                    }
                }

            }, { bottomView.setActualStation() }
        )
        viewModel.getBusGps(
            routeNo, direction,
            { data ->
                data?.let {
                    // Old bus markers and arrival groups are dropped on every non-null reply; a
                    // reply with no arrival list leaves the sheet with the empty groups set by
                    // clearBusMarkers.
                    clearBusMarkers()
                    if (data.busGPSInfo.isNullOrEmpty().not()) {
                        addBusMarkers(data.busGPSInfo!!)
                    }
                    if (data.busArriveInfo.isNullOrEmpty().not()) {
                        updateArriveInfo(data.busArriveInfo)
                    }
                }
            }, {
                // A failed GPS request removes the buses from the map instead of leaving stale
                // positions.
                clearBusMarkers()
            }
        )
    }

    private fun clearBusMarkers() {
        busMarkers.forEach { it.remove() }
        busMarkers.clear()
        bottomView.setBusView(arrayOf(hashMapOf(), hashMapOf()))
    }

    // 按秒计数，计数结束后再次刷新公交信息
    private fun startRefreshTimer(second: Int): Disposable? {
        // Emits 15 ticks (second = DEFAULT_ZOOM), the first at once and then one per second, so
        // completion, and with it the next refreshBusData, comes about 14 seconds after
        // subscription; ticks and errors are ignored.
        return io.reactivex.Flowable.intervalRange(0L, second.toLong(), 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .`as`(AutoDispose.autoDisposable<Long>(scopeProvider))
            .subscribe(
                { },
                { },
                {
                    refreshBusData()
                }
            )
    }

    /**
     * Null input leaves both groups null and both maps empty. For example, three status-1 records
     * at stations "A", "A" and "B" give map 0 = {A: [r1, r2], B: [r3]}.
     */
    private fun updateArriveInfo(busArriveInfo: ArrayList<BusArriveInfo>?) {
        // 到站,在途
        arriveInfoByStatus[0] = busArriveInfo?.filter {
            it.arriveStatus == 1
        }
        arriveInfoByStatus[1] = busArriveInfo?.filter {
            it.arriveStatus == 2
        }
        arriveInfoByStation[0].apply {
            clear()
            arriveInfoByStatus[0]?.forEach { busArriveInfo1 ->
                if (!busArriveInfo1.stationNo.isNullOrEmpty()) this.apply {
                    get(busArriveInfo1.stationNo)?.let {
                        it.add(busArriveInfo1)
                    } ?: let {
                        this[busArriveInfo1.stationNo] = arrayListOf(busArriveInfo1)
                    }
                }
            }
        }
        arriveInfoByStation[1].apply {
            clear()
            arriveInfoByStatus[1]?.forEach { busArriveInfo1 ->
                if (!busArriveInfo1.stationNo.isNullOrEmpty()) this.apply {
                    get(busArriveInfo1.stationNo)?.let {
                        it.add(busArriveInfo1)
                    } ?: let {
                        this[busArriveInfo1.stationNo] = arrayListOf(busArriveInfo1)
                    }
                }
            }
        }
        bottomView.setBusView(arriveInfoByStation)
    }

    private fun buildStationBoundsUpdate(): CameraUpdate? {
        if (stationMarkers.isEmpty()) return null
        val builder = LatLngBounds.Builder()
        stationMarkers.forEach {
            builder.include(it.position)
        }
        // Padding is 72 px left and right, 144 px top, and 30% of screen height plus 110 px bottom
        // to clear the sheet; a 2000 px screen gives 600 + 110 = 710 px.
        return CameraUpdateFactory.newLatLngBoundsRect(
            builder.build(), 72, 72, 144, (ScreenUtils.getScreenHeight() * 0.3).toInt() + 110
        )
    }

    /**
     * Name and number of the station that has a reminder set, worked out in drawStations from each
     * station's noticeStatus.
     */
    private var noticeStationName: String = ""
    private var noticeStationNo: String = ""

    private fun addBusMarkers(busLatLongs: ArrayList<BusGPSInfo>) {
        try {
            busLatLongs.forEach { item ->
                if (item.latitude <= 10 || item.longitude <= 10) return@forEach
                // 公交坐标系: GPS
                val converter = com.amap.api.maps.CoordinateConverter(this)
                converter.from(com.amap.api.maps.CoordinateConverter.CoordType.GPS)
                converter.coord(LatLng(item.latitude, item.longitude))
                val markerOptions = MarkerOptions()
                MapStationView(this).apply {
                    setType(6)
                    markerOptions.icon(BitmapDescriptorFactory.fromView(this))
                }
                markerOptions.position(converter.convert())
                markerOptions.perspective(false)
                markerOptions.anchor(0.5f, 0.5f)
                // zIndex 10 keeps buses above station markers, which use 7 to 9, and above the
                // route line at 5.
                markerOptions.zIndex(10f)
                //绘制图标，添加至地图
                val marker = aMap.addMarker(markerOptions)
                busMarkers.add(marker)
            }

        } catch (e: Exception) {
            showToast(e.message.toString())
        }
    }

    private fun drawRoute() {
        val lineSafe = line ?: return
        try {
            val route = lineSafe.pointPosition
            // The previous route line is always removed, so a reload with an empty point list
            // leaves no line on the map.
            for (polyline in polylines) polyline.remove()
            polylines.clear()
            if (!route.isNullOrEmpty()) {
                val latLngs: MutableList<LatLng> = ArrayList(route.size)
                val customTextureList = ArrayList<BitmapDescriptor>()
                customTextureList.add(BitmapDescriptorFactory.fromAsset("overlay_green_bottom.png"))
                val customTextureIndex = ArrayList<Int>()
                route.forEach { coord ->
                    // 公交坐标系: GPS
                    val converter = com.amap.api.maps.CoordinateConverter(this)
                    converter.from(com.amap.api.maps.CoordinateConverter.CoordType.GPS)
                    converter.coord(LatLng(coord.pointLatitude, coord.pointLongitude))
                    val desLatLng = converter.convert()
                    latLngs.add(desLatLng)
                    // A single texture is used, so every point refers to texture index 0 and the
                    // index list has the same length as the point list.
                    customTextureIndex.add(0)
                }
                val options = PolylineOptions()
                    .setCustomTextureIndex(customTextureIndex)
                    .setCustomTextureList(customTextureList)
                    .setDottedLine(true)
                    .width(22f)
                    .addAll(latLngs)
                    .zIndex(5f)
                val busline = aMap.addPolyline(options)
                polylines.add(busline)
            }
        } catch (e: Exception) {
            showToast(e.message.toString())
        }
    }

    private fun drawStations() {
        val lineSafe = line ?: return
        // Reset before the loop so a reminder from an earlier load cannot carry over.
        noticeStationName = ""
        noticeStationNo = ""
        try {
            stationMarkers.forEach { it.remove() }
            stationMarkers.clear()
            zoomStationMarkers.forEach { it.remove() }
            zoomStationMarkers.clear()
            val stations = lineSafe.stationInfo
            if (!stations.isNullOrEmpty()) {
                stations.forEachIndexed { index, station ->
                    if (station.stationlatitude <= 10 || station.stationlongitude <= 10) return@forEachIndexed
                    // 公交坐标系: GPS
                    val converter = com.amap.api.maps.CoordinateConverter(this)
                    converter.from(com.amap.api.maps.CoordinateConverter.CoordType.GPS)
                    converter.coord(LatLng(station.stationlatitude, station.stationlongitude))
                    // 带站名的Marker，放大的时候才显示
                    val zoomMarkerOptions = MarkerOptions()
                    MapStationView(this).apply {
                        setType(10, station.stationName.toString())
                        zoomMarkerOptions.icon(BitmapDescriptorFactory.fromView(this))
                    }
                    zoomMarkerOptions.position(converter.convert())
                    zoomMarkerOptions.perspective(false)
                    zoomMarkerOptions.anchor(0.5f, 0.5f)
                    zoomMarkerOptions.zIndex(7f)
                    zoomMarkerOptions.visible(false)
                    // 站点Marker
                    val markerOptions = MarkerOptions()
                    val isCurrent =
                        (lineSafe.currentStation == station.stationName && lineSafe.currentStationNo == station.stationNo)
                    MapStationView(this).apply {
                        // The current station wins over the first and last icons; otherwise index
                        // 0 gets type 0, the last station type 3 and the rest type 1.
                        when {
                            isCurrent -> {
                                // Keeps selectedStationIndex in step with the station the server
                                // marks as current, so the reminder and collect actions act on it.
                                selectedStationIndex = index
                                setType(2)
                                bottomView.setCollectView("${station.isCollect}")
                            }
                            index == 0 -> setType(0)
                            index + 1 == stations.size -> setType(3)
                            else -> setType(1)
                        }
                        markerOptions.icon(BitmapDescriptorFactory.fromView(this))
                    }
                    markerOptions.position(converter.convert())
                    markerOptions.title(index.toString())
                    markerOptions.perspective(false)
                    markerOptions.anchor(0.5f, 0.5f)
                    markerOptions.zIndex(7f)
                    // zIndex is 7 by default and 9 for the current station, but first and last
                    // stations are set to 8 afterwards. For example, a current station at index 0
                    // ends with 8.
                    if (isCurrent) markerOptions.zIndex(9f)
                    // If several stations have a non-zero noticeStatus, the last one in the list
                    // wins.
                    if (station.noticeStatus != 0) {
                        noticeStationName = station.stationName.toString()
                        noticeStationNo = station.stationNo.toString()
                    }
                    if (index == 0 || index + 1 == stations.size) {
                        markerOptions.zIndex(8f)
                    }
                    val marker = aMap.addMarker(markerOptions)
                    stationMarkers.add(marker)

                    val zoomMarker = aMap.addMarker(zoomMarkerOptions)
                    zoomStationMarkers.add(zoomMarker)
                }
                // The button shows the cancel state only when the reminder station is the current
                // station; this can differ from updateNoticeButton, which reads the selected
                // station's status.
                if (noticeStationName == lineSafe.currentStation && noticeStationNo == lineSafe.currentStationNo) {
                    tv_bottom_refresh_iv.isSelected = true
                    tv_bottom_refresh_tv.setTextColor(Color.parseColor("#FF00A862"))
                    tv_bottom_refresh_tv.text = "取消提醒"
                } else {
                    tv_bottom_refresh_iv.isSelected = false
                    tv_bottom_refresh_tv.setTextColor(Color.parseColor("#A6000000"))
                    tv_bottom_refresh_tv.text = "到站提醒"
                }
            }
        } catch (e: Exception) {
            showToast(e.message.toString())
        }
    }

    /**
     * Chooses the camera padding in animateCameraTo; onScrollProgressChanged switches it between
     * MODE_FULL and MODE_SHEET.
     */
    private var displayMode: Int = MODE_SHEET //默认BottomSheet模式

    /**
     * The argument is treated as a GPS coordinate and converted first; the bounds hold that one
     * point, so top and bottom padding decide where it lands on screen.
     */
    private fun animateCameraTo(lngLat: LatLng) {
        val converter = com.amap.api.maps.CoordinateConverter(this)
        converter.from(com.amap.api.maps.CoordinateConverter.CoordType.GPS)
        converter.coord(lngLat)
        var cu: CameraUpdate? = null
        val buildLatLng = LatLngBounds.Builder()
        when {
            displayMode == MODE_FULL -> {
                // Full mode: rvHeight is 80% of ScreenUtils.getAppScreenHeight() and the top padding is half the remainder.
                // For example, ScreenUtils.getAppScreenHeight() = 2000 gives rvHeight 1600, top 200 and bottom 1600.
                val rvHeight = (ScreenUtils.getAppScreenHeight() * 0.8).toInt()
                val latLngBounds = buildLatLng.include(converter.convert()).build()
                cu = buildBoundsUpdate(latLngBounds, (ScreenUtils.getAppScreenHeight() - rvHeight) / 2, rvHeight)
            }
            displayMode == MODE_SHEET -> {
                // Sheet mode uses the same expression as the exit offset. For example, ScreenUtils.getAppScreenHeight() =
                // 2000 and bottomView.getHi() + ConvertUtils.dp2px(95F) = 600 give rvHeight 1400, top 700 and bottom
                // 1400.
                val rvHeight = ScreenUtils.getAppScreenHeight() - (bottomView.getHi() + ConvertUtils.dp2px(95F))
                val latLngBounds = buildLatLng.include(converter.convert()).build()
                cu = buildBoundsUpdate(latLngBounds, rvHeight / 2, rvHeight)
            }
        }
        // With MODE_SHEET the point is placed in the free area above the sheet; the animation
        // takes 200 ms.
        aMap.animateCamera(cu, 200, null)
    }

    /**
     * Left and right padding is always 72 px; only the vertical padding differs by mode.
     */
    private fun buildBoundsUpdate(latLngBounds: LatLngBounds, top: Int, bottom: Int): CameraUpdate {
        return CameraUpdateFactory.newLatLngBoundsRect(
            latLngBounds, 72, 72, top, bottom
        )
    }

    /**
     * 选中站点
     */
    private fun selectStation(clickedIndex: Int) {
        val lineSafe = line ?: return
        selectedStationIndex = clickedIndex
        // Updating stationNo and stationName makes a later reload ask for the tapped station
        // instead of the one from the intent.
        stationNo = lineSafe.stationInfo?.get(selectedStationIndex)?.stationNo.toString()
        stationName = lineSafe.stationInfo?.get(selectedStationIndex)?.stationName.toString()
        // Writes the tapped station into the shared line, so refreshBusData, drawStations and the
        // reminder and collect requests use it from now on.
        lineSafe.currentStationNo = lineSafe.stationInfo?.get(selectedStationIndex)?.stationNo.toString()
        lineSafe.currentStation = lineSafe.stationInfo?.get(selectedStationIndex)?.stationName.toString()
        bottomView.setLine(lineSafe)
        bottomView.setCurrentStation(lineSafe.currentStation, lineSafe.currentStationNo,lineSafe.nearStationName,lineSafe.nearStationNo)
        bottomView.setCollectView("${lineSafe.stationInfo?.get(selectedStationIndex)?.isCollect}")
        var postion = 0
        updateNoticeButton(lineSafe.stationInfo?.get(selectedStationIndex)?.noticeStatus ?: 0)
        // Icons are rebuilt by position in stationMarkers with the same rules as drawStations, so
        // the tapped index gets type 2 and the ends keep types 0 and 3.
        stationMarkers.forEach { marker ->
            MapStationView(this).apply {
                when {
                    clickedIndex == postion -> setType(2)
                    postion == 0 -> setType(0)
                    postion + 1 == stationMarkers.size -> setType(3)
                    else -> setType(1)
                }
                marker.setIcon(BitmapDescriptorFactory.fromView(this))
                postion++
            }
        }
        // Reloads the schedule and bus data for the new station and restarts the countdown.
        refreshBusData()
        val latLng = LatLng(
            lineSafe.stationInfo?.get(clickedIndex)?.stationlatitude ?: 0.0,
            lineSafe.stationInfo?.get(clickedIndex)?.stationlongitude ?: 0.0
        )
        animateCameraTo(latLng)
    }

    fun onBackClick(view: View) {
        finish()
    }

    // 定位按钮点击，移动到当前位置
    fun onLocationButtonClick(view: View) {
        // Moves without animation and keeps the current zoom; with no known location it shows a
        // toast.
        currentLocation?.let { currentLocation ->
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(currentLocation))
        } ?: showToast("抱歉,无法获取位置信息")
    }

    fun onNoticeClick(view: View) {
        // Nothing happens before the first successful load, because the request needs the current
        // station.
        val lineSafe = line ?: return
        //判断是否登录
        if (AppConfigHelper.isLogin()) {
            AppConfigHelper.startActivity(this, LoginActivity::class.java)
        } else {
            // Toggles the selected station: status 1 means a reminder exists and sends 0, and any
            // other status sends 1.
            if (line?.stationInfo?.get(selectedStationIndex)?.noticeStatus != 1) {
                updateNoticeButtonRequest(
                    1,
                    lineSafe.currentStationNo.toString(),
                    lineSafe.currentStation.toString()
                )
            } else {
                updateNoticeButtonRequest(
                    0,
                    lineSafe.currentStationNo ?: "",
                    lineSafe.currentStation ?: ""
                )
            }
        }
    }

    private fun toggleCollect(isCollect: Boolean) {
        val lineSafe = line ?: return
        //判断是否登录
        if (AppConfigHelper.isLogin()) {
            AppConfigHelper.startActivity(this, LoginActivity::class.java)
            return
        }
        // A collected station sends "0" and an uncollected one sends "1"; the same string is
        // stored on success.
        if (isCollect) {
            requestCollectStatus(
                lineSafe.routeNo,
                "0",
                lineSafe.currentStationNo,
                lineSafe.currentStation,
                lineSafe.direction
            )
        } else {
            requestCollectStatus(
                lineSafe.routeNo,
                "1",
                lineSafe.currentStationNo,
                lineSafe.currentStation,
                lineSafe.direction
            )
        }
    }

    /**
     * 到站提醒按钮: 1,取消提醒；0,提醒；
     */
    private fun updateNoticeButton(noticeStatus: Int) {
        // Only status 1 shows the selected, green "cancel" state; any other value shows the
        // default "remind" state.
        if (noticeStatus == 1) {
            tv_bottom_refresh_iv.isSelected = true
            tv_bottom_refresh_tv.setTextColor(Color.parseColor("#FF00A862"))
            tv_bottom_refresh_tv.text = "取消提醒"

        } else {
            tv_bottom_refresh_iv.isSelected = false
            tv_bottom_refresh_tv.setTextColor(Color.parseColor("#A6000000"))
            tv_bottom_refresh_tv.text = "到站提醒"
        }
    }

    private fun updateNoticeButtonRequest(status: Int, stationNo: String, stationName: String) {
        viewModel.updateNoticeStatus(
            routeNo, direction, stationNo, stationName, status,
            {
                ToastUtils.showShort("操作成功", applicationContext)
                // On success only the selected station keeps the new status and all others get 0,
                // so the local list holds at most one reminder.
                line?.stationInfo?.forEachIndexed { index, station ->
                    if (selectedStationIndex == index) {
                        station.noticeStatus = status
                    } else {
                        station.noticeStatus = 0
                    }
                }
                updateNoticeButton(status)
                bottomView.setLine(line)
            }, {
                showToast(it.message.toString())
            }
        )
    }

    private fun requestCollectStatus(
        routeNo: String, isCollect: String, currentStationNo: String?, currentStation: String?,
        direction: String?
    ) {
        viewModel.updateCollectStatus(
            routeNo, isCollect, currentStationNo, currentStation, direction,
            {
                // The selected station's collect flag is updated only after the server accepts the
                // change, so the view never shows a state the request failed to set.
                line?.stationInfo?.get(selectedStationIndex)?.isCollect = isCollect
                bottomView.setCollectView(isCollect)
                showToast("操作成功")
            }, {
                showToast(it.message.toString())
            }
        )
    }

    private fun loadLineDataAtLocation(showToast: Boolean = false) {
        // The loading indicator is hidden in loadLineData's callbacks, so every path through
        // requestLocation must end in loadLineData.
        showLoading()

        LocationUtil.requestLocation {
            // With no usable fix the request still goes ahead with empty coordinates.
            if (it == null || it.latitude==0.0 || it.longitude==0.0) {
                loadLineData("", "", showToast)
            } else {
                // Index 0 of the converted pair is latitude and index 1 is longitude. loadLineData
                // takes (lng, lat) while getLineDetail receives lat before lng.
                var gps = GpsCoordinateConverter.convert(it.latitude, it.longitude)
                var lng = gps[1]
                var lat = gps[0]
                loadLineData(lng.toString(), lat.toString(), showToast)
            }
        }
    }

    private fun loadLineData(lng: String, lat: String, showToast: Boolean) {
        // On a successful reply the order matters: line must be set before drawing, drawStations
        // must add markers before animateCameraToRoute can build bounds, and refreshBusData reads
        // line.currentStationNo.
        viewModel.getLineDetail(
            routeNo, lat, lng, direction, stationNo, stationName, requestType,
            { data ->
                data?.also {
                    line = data
                    //初始化底部的
                    bottomView.setLine(data)
                    bottomView.setCurrentStation(data.currentStation, data.currentStationNo,data.nearStationName,data.nearStationNo)

                    direction = data.direction
                    routeNo = data.routeNo
                    drawRoute()
                    drawStations()
                    animateCameraToRoute()
                    refreshBusData()
                    hideLoading()
                    if (showToast) {
                        showToast("实时公交数据刷新成功")
                    }
                } ?: hideLoading()
            }, {
                showToast(it.message.toString())
                hideLoading()
            }
        )
    }

    private fun attachBottomView() {
        // The sheet holds only the bottom view, and its inner scroll view is linked so drags
        // inside the list and on the sheet are coordinated.
        slBottom.removeAllViews()
        slBottom.addView(bottomView)
        slBottom.setAssociatedScrollView(bottomView.csvBottomContent)
        slBottom.scrollToOpen()
    }

    private fun showTimetableDialog() {
        // Does nothing until a line has loaded, because the timetable HTML comes from
        // line.routeTimetable.
        line?.also { data ->
            val dialog = DialogFactory.createFullWidthDialog(this, true)
            val contentView =
                LayoutInflater.from(this).inflate(
                    R.layout.app_dialog_show_timetable, flToolbar, false
                )
            val webview = contentView.findViewById<WebView>(R.id.webView)
            val img_close = contentView.findViewById<ImageView>(R.id.imgClose)
            val settings = webview.settings
            // Remote debugging of web contents is turned on only in debug builds of the app.
            WebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug())
            val ua = "app/PA"
            settings.userAgentString = settings.userAgentString + " " + ua
            //:是否支持缩放
            settings.setSupportZoom(true)
            //:将页面设置为自适应屏幕的大小
            settings.loadWithOverviewMode = true
            //:不使用宽视口
            settings.useWideViewPort = false
            //:设置字体编码
            settings.defaultTextEncodingName = "utf-8"
            //:是否自动加载图片
            settings.loadsImagesAutomatically = true
            //:是打开GPS的
            settings.setGeolocationEnabled(true)
            //:是关闭多窗体
            settings.setSupportMultipleWindows(false)
            //:是允许网页执行JS代码打开新窗体
            settings.javaScriptCanOpenWindowsAutomatically = true
            //：不允许访问本地文件
            settings.allowFileAccess = false
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
            settings.allowContentAccess = true
            settings.javaScriptEnabled = true
            img_close.setOnClickListener {
                dialog.dismiss()
            }
            webview.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    // Returning false keeps link navigation inside this WebView instead of handing
                    // it to another app.
                    return false //在当前webview中加载网页
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Any certificate error stops that load instead of going on.
                    handler?.cancel()
                }
            }
            val content = data.routeTimetable
            // A null base URL and inline HTML mean the timetable is shown without a network
            // request for the page itself; null or empty content shows an empty page.
            webview.loadDataWithBaseURL(
                null,
                if (content.isNullOrEmpty()) "" else content,
                "text/html",
                "utf-8",
                null
            )
            val window = dialog.window
            val params =
                ViewGroup.LayoutParams(
                    ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 2
                )
            window?.setGravity(Gravity.BOTTOM)
            dialog.setContentView(contentView, params)
            dialog.show()
        }
    }

    companion object {
        /**
         * Values of displayMode that choose the camera padding in animateCameraTo.
         */
        const val MODE_FULL = 0
        const val MODE_SHEET = 1
        /**
         * Used both as the zoom threshold for showing station names and recentering, and as the
         * tick count of the bus refresh countdown.
         */
        const val DEFAULT_ZOOM = 15
    }
}
