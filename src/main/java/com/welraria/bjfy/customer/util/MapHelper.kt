/*
 * Wraps an AMap MapView so that one object handles its lifecycle, camera, location display,
 * markers and polylines. On construction it registers Application-wide activity callbacks, which
 * forward only the host activity's pause, resume, save and destroy events to the MapView. When
 * useLocationSource is set, those callbacks also switch location display on at start and off at
 * stop. Every marker and polyline added through the helper is recorded in markers or polylines,
 * and fitBounds frames the camera around those lists. When isConvert is set, marker and list-built
 * polyline points go through convertCoordinate before they reach the map.
 */
package com.welraria.bjfy.customer.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.widget.Toast
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.MapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.welraria.bjfy.customer.R

/**
 * @Desc： 地图辅助类，可以简化Map的操作
 */
class MapHelper(val mMapView: MapView,
                private val globalZoom: Float = 15f,
                private val useLocationSource: Boolean = false,
                private val isConvert: Boolean = false,
                private val coordType: CoordinateConverter.CoordType = CoordinateConverter.CoordType.GPS) {

    /**
     * Only markers created by addMarker are appended here; fitBounds reads this list, and
     * removeMarkersInRange removes from both the list and the map.
     */
    val markers by lazy {
        mutableListOf<Marker>()
    }
    /**
     * Filled by drawPolyline and emptied by clearPolylines; fitBounds includes every point of
     * every polyline listed here.
     */
    val polylines by lazy {
        mutableListOf<Polyline>()
    }

    /**
     * Cast to Application in init and in onActivityDestroyed, so the view's context must lead to
     * an Application or the cast throws ClassCastException.
     */
    private val appContext: Context = mMapView.context.applicationContext
    /**
     * Compared by identity in every callback, so events from other activities, including other
     * instances of the same class, are ignored.
     */
    private val hostActivity = mMapView.context
    val aMap: AMap by lazy { mMapView.map }
    /**
     * Only the activity that holds this MapView drives its pause, resume, save and destroy; another
     * instance of the same class does not.
     */
    private val lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityPaused(activity: Activity) {
            if (activity === hostActivity) {
                mMapView.onPause()
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity === hostActivity) {
                mMapView.onResume()
            }
        }

        // Together with onActivityStopped, this keeps location display running only between the
        // host's start and stop when useLocationSource is set.
        override fun onActivityStarted(activity: Activity) {
            if(useLocationSource && activity === hostActivity) {
                enableMyLocation()
            }
        }

        // Unregistering here means the Application stops calling into this helper once its MapView
        // has been destroyed.
        override fun onActivityDestroyed(activity: Activity) {
            if (activity === hostActivity) {
                mMapView.onDestroy()
                (appContext as Application).unregisterActivityLifecycleCallbacks(this)
            }
        }

        override fun onActivityStopped(activity: Activity) {
            if(useLocationSource && activity === hostActivity) {
                disableMyLocation()
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            if (activity === hostActivity) {
                mMapView.onSaveInstanceState(outState)
            }
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        }
    }

    /**
     * Callbacks are registered before the view is created so that later host lifecycle events
     * reach it; onCreate(null) passes no saved state, so the map always starts fresh.
     */
    init {
        /** 注册生命周期管理，使用了Application的生命周期回调 */
        (appContext as Application).registerActivityLifecycleCallbacks(lifecycleCallbacks)

        if (useLocationSource)
            enableMyLocation()

        mMapView.onCreate(null)

        // The camera starts at a fixed coordinate, then a separate update applies globalZoom (15
        // by default).
        val latlng = LatLng(39.069389, 115.87477)
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latlng))
        aMap.moveCamera(CameraUpdateFactory.zoomTo(globalZoom))

        // Compass, scale, zoom and location buttons are hidden, and rotate and tilt gestures are
        // off, so the camera stays north-up and flat.
        aMap.uiSettings.isCompassEnabled = false
        aMap.uiSettings.isMyLocationButtonEnabled = false
        // 设置比例尺控件是否显示
        aMap.uiSettings.isScaleControlsEnabled = false
        // 设置缩放按钮是否显示
        aMap.uiSettings.isZoomControlsEnabled = false
        // 设置logo的位置
        aMap.uiSettings.logoPosition = 0
        // 设置定位按钮是否显示
        aMap.uiSettings.isMyLocationButtonEnabled = false
        // 是否支持旋转手势
        aMap.uiSettings.isRotateGesturesEnabled = false
        // 是否支持位置倾斜手势
        aMap.uiSettings.isTiltGesturesEnabled = false
    }

    /**
     * A missing location reads as 0.0, so this is true only when both latitude and longitude are
     * nonzero; for example, (0.0, 116.4) counts as no location.
     */
    fun hasMyLocation() = (aMap.myLocation?.latitude ?: 0.0) != 0.0 && (aMap.myLocation?.longitude ?: 0.0) != 0.0

    /**
     * 开始定位
     */
    fun enableMyLocation(showLocation: Boolean = true,
                         locationInterval: Long = 2000L,
                         circleStrokeWidth: Float = 0f,
                         circleStrokeColor: Int = Color.parseColor("#00FFFFFF"),
                         circleFillColor: Int = Color.parseColor("#00FFFFFF"),
                         myLocationIcon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.icon_mylocation),
                         locationType: Int = 5,
                         listener: AMap.OnMyLocationChangeListener? = null) {
        // If location is already enabled, the whole call does nothing, including the style and
        // listener, so repeated starts do not stack listeners.
        if (!aMap.isMyLocationEnabled) {
            aMap.setMyLocationStyle(
                MyLocationStyle().apply {
                // 设置定位间隔
                interval(locationInterval)
                // 设置定位圆圈
                strokeWidth(circleStrokeWidth)
                strokeColor(circleStrokeColor)
                // 设置圆圈的填充颜色
                radiusFillColor(circleFillColor)
                // 设置定位点图标
                myLocationIcon(myLocationIcon)
                // 设置定位模式
                myLocationType(locationType)
                // 是否显示定位蓝点
                showMyLocation(showLocation)
            })

            // The style is set first and location is enabled afterwards, so the first fix is drawn
            // with the chosen icon and colours.
            aMap.isMyLocationEnabled = true
            /** 定位发生改变返回回调 */
            if (listener != null)
                aMap.addOnMyLocationChangeListener(listener)
        }

    }

    /**
     * 停止定位
     */
    fun disableMyLocation() {
        // Only the enabled flag is cleared, which lets the next enableMyLocation pass its guard,
        // reapply the style and call addOnMyLocationChangeListener again when a listener is given.
        aMap.isMyLocationEnabled = false
    }

    /**
     * 清除绘制的路径
     */
    fun clearPolylines() {
        // 清空路径线
        for (polyline in polylines)
            // Each line is removed from the map before the list is cleared, so fitBounds stops
            // framing lines that are gone.
            polyline.remove()
        polylines.clear()
    }

    /**
     * 绘制路径线
     * @param lineTexturePath 路径线使用的纹理图片所在assets的路径
     * @param data 线的路径点
     */
    fun drawTexturedPolyline(data: MutableList<LatLng>, lineTexturePath: String = "overlay_green_bottom.png", lineWidth: Float = 22f, zIndex: Float = 8f) {
        // The texture is loaded from assets on every call, and the points are drawn as given, with
        // no coordinate conversion.
        val icon = BitmapDescriptorFactory.fromAsset(lineTexturePath)
        drawPolyline(icon, data, lineWidth, zIndex)
    }

    /**
     * 使用渲染图标绘制路径
     * @param icon 渲染使用的图标
     * @param points 路径点
     */
    private fun drawPolyline(icon: BitmapDescriptor, points: MutableList<LatLng>, lineWidth: Float = 22f, zIndex: Float = 8f) {
        val bitmapList = arrayListOf(icon)
        // There is one index per point, all 0, each pointing at the single texture in bitmapList;
        // four points give [0, 0, 0, 0].
        val indexList = mutableListOf<Int>().apply {
            for (i in 0 until points.size) {
                add(0)
            }
        }

        // 绘制地图路线
        val rectline = PolylineOptions()
                .setCustomTextureIndex(indexList)
                .setCustomTextureList(bitmapList)
                .setDottedLine(true)
                .width(lineWidth)
                .addAll(points)
                .zIndex(zIndex)

        // The returned Polyline is recorded so that clearPolylines and fitBounds can reach it
        // later.
        polylines.add(aMap.addPolyline(rectline))
    }

    /**
     * 缩放地图显示所有Marker和Polyline
     */
    fun fitBounds(paddingLeft: Int = 100, paddingTop: Int = 100,
                  paddingRight: Int = 100, paddingBottom: Int = 100) {
        // With nothing drawn, the camera centres on the current location at globalZoom, or, with
        // no location, only resets the zoom.
        if (markers.isEmpty() && polylines.isEmpty()) {
            if (hasMyLocation()) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(aMap.myLocation.latitude, aMap.myLocation.longitude), globalZoom))
            } else {
                aMap.animateCamera(CameraUpdateFactory.zoomTo(globalZoom))
            }
        } else {
            // The bounds cover every tracked marker position, every point of every tracked
            // polyline and the current location if there is one.
            val bounds = LatLngBounds.Builder().apply {

                for (marker in markers)
                    include(marker.options.position)

                for (polyline in polylines)
                    for (point in polyline.options.points)
                        include(point)

                if (hasMyLocation())
                    include(LatLng(aMap.myLocation.latitude, aMap.myLocation.longitude))
            }.build()
            // Padding is in pixels on each side, 100 by default, so the framed content stays that
            // far from the view edges.
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLngBoundsRect(bounds, paddingLeft, paddingTop, paddingRight, paddingBottom))
        }
    }

    /**
     * 转动摄像头到指定位置
     */
    fun animateTo(latLng: LatLng, zoom: Float? = null) {
        // A null zoom keeps the current zoom level and only moves the centre.
        if (zoom == null) {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng))
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
        }

    }

    /**
     * 缩放地图到当前定位
     */
    fun zoomToMyLocation() {
        // Without a location fix, a short toast is shown instead and the camera does not move.
        if (hasMyLocation()) {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(aMap.myLocation.latitude, aMap.myLocation.longitude), globalZoom))
        } else {
            Toast.makeText(appContext.applicationContext, "抱歉,无法获取位置信息", Toast.LENGTH_SHORT)
                    .show()
        }
    }

    /**
     * 移除指定区间的Marker
     */
    fun removeMarkersInRange(start: Float = 0f, end: Float) {
        // filter builds a separate list, so removing from markers inside forEach does not modify
        // the list being iterated; with start 0 and end 10, zIndex 0 through 9 are removed and 9.5
        // is kept.
        markers.filter { it.options.zIndex in start..end-1}.forEach{
            it.remove()
            markers.remove(it)
        }
    }

    /**
     * 在指定经纬度添加Marker
     */
    fun addMarkerAt(bitmap: BitmapDescriptor, latitude: Double, longitude: Double,
                    zIndex: Float = 10f, anchorX: Float = 0.5f, anchorY: Float = 0.5f,
                    visible: Boolean = true) {
        // Every public marker method funnels through here into addMarker, where conversion and
        // tracking happen.
        addMarker(bitmap, latitude, longitude, zIndex, anchorX, anchorY, visible)
    }

    /**
     * 在指定Geo点添加Marker
     */
    fun addMarkerAtPoint(bitmap: BitmapDescriptor, point: LatLonPoint,
                         zIndex: Float = 10f, anchorX: Float = 0.5f, anchorY: Float = 0.5f,
                         visible: Boolean = true) {
        addMarkerAt(bitmap, point.latitude, point.longitude, zIndex, anchorX, anchorY, visible)
    }

    /**
     * 在指定LatLng位置添加Marker
     */
    fun addMarkerAtLatLng(bitmap: BitmapDescriptor, latLng: LatLng,
                          zIndex: Float = 10f, anchorX: Float = 0.5f, anchorY: Float = 0.5f,
                          visible: Boolean = true) {
        addMarkerAt(bitmap, latLng.latitude, latLng.longitude, zIndex, anchorX, anchorY, visible)
    }

    /**
     * 添加Marker
     */
    private fun addMarker(bitmap: BitmapDescriptor, latitude: Double, longitude: Double,
                          zIndex: Float = 10f, anchorX: Float = 0.5f, anchorY: Float = 0.5f,
                          visible: Boolean = true) {

        var latLng = LatLng(latitude, longitude)

        // Only the map position is converted; the values stored in object below stay as the caller
        // gave them.
        if (isConvert) {
            // 转换坐标
            latLng = convertCoordinate(latLng)
        }

        val option = MarkerOptions().apply {
            icon(bitmap)
            position(latLng)
            anchor(anchorX, anchorY) // 设置锚点
            zIndex(zIndex)
            visible(visible)
        }

        aMap.addMarker(option).apply {
            // Holds the caller's original coordinates as text, for example "39.1,115.8", even when
            // the marker's position was converted.
            this.`object` = "$latitude,$longitude"
            markers.add(this)
        }

    }

    /**
     * 坐标转换 将[LatLng]指定的坐标系转换成高德地图 Amap 使用的坐标系
     */
    fun convertCoordinate(latLng: LatLng): LatLng {
        // A new converter is built for each point, reading from coordType (GPS by default).
        return CoordinateConverter(appContext).apply {
            // 待转换坐标类型
            from(coordType)
            // 待转换坐标点 LatLng类型
            coord(latLng)
            // 执行转换操作
        }.convert()
    }

    /**
     * 从列表生成路径
     * @param transform 转换LatLng的操作
     */
    fun <T> drawPolylineFrom(data: List<T>, transform: (T) -> LatLng,
                             lineTexturePath: String = "overlay_green_bottom.png", lineWidth: Float = 22f, zIndex: Float = 8f) {

        val points_default = mutableListOf<LatLng>()

        // Each item is transformed and then, if isConvert is set, converted, in list order, so the
        // line follows the input order.
        data.forEach {
            val srcLatLng = transform(it)
            if (isConvert) {
                val latLng = this@MapHelper.convertCoordinate(srcLatLng)
                points_default.add(latLng)
            } else {
                points_default.add(srcLatLng)
            }
        }

        // The points are already converted here, and drawTexturedPolyline does not convert again.
        drawTexturedPolyline(points_default, lineTexturePath, lineWidth, zIndex)

    }

    /**
     * 批量添加标注Marker
     */
    fun <T> addMarkers(data: List<T>, transform: (index: Int, e: T) -> TransformMarker) {
        // The transform receives each item's position in the list, so callers can vary the icon or
        // zIndex by index.
        data.forEachIndexed { index, e ->
            val tm = transform(index, e)
            addMarkerAt(tm.bitmap, tm.latitude, tm.longitude, tm.zIndex, tm.anchorX, tm.anchorY, tm.visible)
        }
    }

    companion object {
        /**
         * The defaults match addMarkerAt's, so a marker added from this record looks the same as
         * one added directly.
         */
        data class TransformMarker(val bitmap: BitmapDescriptor, val latitude: Double, val longitude: Double,
                                   val zIndex: Float = 10f, val anchorX: Float = 0.5f, val anchorY: Float = 0.5f,
                                   val visible: Boolean = true)
    }

}
