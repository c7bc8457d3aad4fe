/*
 * Shows one transit route plan on an AMap map under a scrollable bottom sheet that lists the
 * route's alternative paths. The route result, selected path index, place names and endpoint
 * coordinates all come from intent extras, each read lazily on first use. initView sets up the map
 * helper first, then the sheet, the endpoint markers and the selected path's steps, and calls
 * adjustMapPadding last. drawSteps and drawPathStep share one per-step routine: clear the old
 * markers and polylines, then draw walking points, railway segments and bus lines.
 */
package com.welraria.bjfy.customer.ui.plan.info

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusPath
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.BusStep
import com.amap.api.services.route.RouteBusLineItem
import com.amap.api.services.route.RouteRailwayItem
import com.blankj.utilcode.util.ScreenUtils
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.ui.line.marker.MapStationView
import com.welraria.bjfy.customer.ui.plan.bottom.PlanBottomView
import com.welraria.bjfy.customer.util.LatLngConverter
import com.welraria.bjfy.customer.util.MapHelper
import com.yinglan.scrolllayout.ScrollLayout
import com.zd.corelibrary.ext.dp2px

class PlanInfoActivity : BaseActivity<PlanInfoViewModel>() {

  /**
   * Assigned in initView; any drawing method called before that throws
   * UninitializedPropertyAccessException.
   */
  lateinit var mAMap: MapHelper

  override fun getLayoutId(): Int = R.layout.activity_plan_info

  override fun initView(savedInstanceState: Bundle?) {
    applyStatusBarPadding(findViewById<FrameLayout>(R.id.flToolbar))
    setStatusBarLightMode(true)
    // Must run before the marker and step drawing below, since they all go through mAMap.
    mAMap = MapHelper(findViewById<MapView>(R.id.mMapView))
// 返回
    findViewById<ImageView>(R.id.imgBack).setOnClickListener { onBackClick(it) }

// 滚动的底部布局
    setupScrollLayout()
// 底部规划路线选择
    setupBottomSheet()
// 站点的Marker
    showStationMarkers()

    routeResult?.let {
      bottomView.showRoutes(it.paths, selectPosition)
      bottomView.setPlaces(startName, endName)
      if (!it.paths.isNullOrEmpty()) {
        // Assumes selectPosition is a valid index into paths; the empty check only guards its 0
        // default against an empty list.
        val paths: List<BusStep> = (it.paths[selectPosition] as BusPath).steps
        drawSteps(paths)
      }
    }
    adjustMapPadding()
  }

  override fun initListener() {
  }

  /**
   * The safe cast yields null when the extra is absent or of another type, and initView then skips
   * the route sheet and step drawing.
   */
  val routeResult: BusRouteResult? by lazy {
    intent.getParcelableExtra<Parcelable>("plan_result") as? BusRouteResult
  }

  /**
   * Falls back to 0 when the extra is absent, so the first path is shown.
   */
  val selectPosition: Int by lazy {
    intent.getIntExtra("plan_result_select", 0)
  }

  val startName: String by lazy {
    intent.getStringExtra("plan_start") ?: ""
  }

  val endName: String by lazy {
    intent.getStringExtra("plan_end") ?: ""
  }

  /**
   * The cast to Map<String, LatLng> is unchecked, so a map holding other types would fail only
   * when an entry is read in showStationMarkers.
   */
  val addressMap: Map<String, LatLng>? by lazy {
    val raw = intent?.getSerializableExtra("plan_address")
    (raw as? MutableMap<*, *>)?.let { map ->
      @Suppress("UNCHECKED_CAST")
      map as Map<String, LatLng>
    }
  }

  /**
   * One shared instance, added to the sheet in setupBottomSheet and filled with routes in
   * initView.
   */
  val bottomView: PlanBottomView by lazy { PlanBottomView(this) }

// 关闭
  private fun onBackClick(view: View) {
    finish()
  }

  fun setupScrollLayout() {
    "${ScreenUtils.getScreenHeight()}"
    // Offsets scale with ScreenUtils.getScreenHeight(): at 2000 the min is 600, the max 1200 and the exit 800.
    findViewById<ScrollLayout>(R.id.slBottom).setMinOffset((ScreenUtils.getScreenHeight() * 0.3).toInt())
    findViewById<ScrollLayout>(R.id.slBottom).setMaxOffset((ScreenUtils.getScreenHeight() * 0.6).toInt())
    findViewById<ScrollLayout>(R.id.slBottom).setExitOffset((ScreenUtils.getScreenHeight() * 0.4).toInt())
// 是否可以下滑退出
    findViewById<ScrollLayout>(R.id.slBottom).setIsSupportExit(true)
// 是否支持滚动
    findViewById<ScrollLayout>(R.id.slBottom).setAllowHorizontalScroll(true)
// 滚动器
    findViewById<ScrollLayout>(R.id.slBottom).setToOpen()
  }

  fun adjustMapPadding() {
    val top = dp2px(this, 85f)
    // Bottom padding matches the 30% min offset of the sheet plus 50dp, so the route stays above
    // the collapsed sheet; with ScreenUtils.getScreenHeight() = 2000 that is 600px + 50dp.
    val bottom = (ScreenUtils.getScreenHeight() * 0.3).toInt() + dp2px(this, 50f)
    mAMap.fitBounds(paddingTop = top, paddingBottom = bottom)
  }

  fun setupBottomSheet() {
    // Clears any children first so the sheet holds only bottomView.
    findViewById<ScrollLayout>(R.id.slBottom).removeAllViews()
    findViewById<ScrollLayout>(R.id.slBottom).addView(bottomView)
    findViewById<ScrollLayout>(R.id.slBottom).setAssociatedScrollView(bottomView.getCsvBottomContent())
    findViewById<ScrollLayout>(R.id.slBottom).scrollToOpen()
  }

  /**
   * Redraws path selectIndex, taking bus line alternative position for the step at index tag and
   * the first line everywhere else; with tag 1 and position 2, step 1 draws busLines[2] and every
   * other step draws busLines[0].
   */
  fun drawPathStep(tag: Int, selectIndex: Int, position: Int) {
// 清理旧的
    mAMap.removeMarkersInRange(end = 12f)
    mAMap.clearPolylines()
    routeResult?.let {
      val steps = (it.paths[selectIndex] as BusPath).steps
      for ((index, busStep) in steps.withIndex()) {
        // A null walk counts as distance 0, so only steps with a positive walking distance get
        // walk points.
        if ((busStep.walk?.distance ?: 0f) > 0f) {
          drawWalkPolyline(busStep.walk.polyline)
        }
        val rail = busStep.railway
        if (rail != null) {
          drawRailway(rail)
        }
        val lines = busStep.busLines
        if (!lines.isNullOrEmpty()) {
          val currentItem = if (tag == index) busStep.busLines[position] else busStep.busLines[0]
          drawBusLine(currentItem)
        }
      }
    }
  }

  /**
   * Same per-step drawing as drawPathStep, but always takes the first bus line of each step.
   */
  fun drawSteps(paths: List<BusStep>) {
    mAMap.removeMarkersInRange(end = 12f)
    mAMap.clearPolylines()
    for (busStep in paths) {
      if ((busStep.walk?.distance ?: 0f) > 0f) {
        drawWalkPolyline(busStep.walk.polyline)
      }
      val rail = busStep.railway
      if (rail != null) {
        drawRailway(rail)
      }
      val lines = busStep.busLines
      if (!lines.isNullOrEmpty()) {
        drawBusLine(busStep.busLines[0])
      }
    }
  }

  fun drawWalkPolyline(latLonPolyline: List<LatLonPoint>) {
    // Each polyline point becomes its own small marker at z-index 8, so walking segments appear as
    // dots rather than a line.
    mAMap.addMarkers(latLonPolyline) { _, point ->
      MapHelper.Companion.TransformMarker(
        bitmap = MapStationView.createDescriptor(5),
        latitude = point.latitude,
        longitude = point.longitude,
        zIndex = 8f
      )
    }
  }

  fun drawBusLine(busLineItem: RouteBusLineItem) {
// 起点站点
    mAMap.addMarkerAtPoint(MapStationView.createDescriptor(1), busLineItem.departureBusStation.latLonPoint)
// 终点站点
    mAMap.addMarkerAtPoint(MapStationView.createDescriptor(1), busLineItem.arrivalBusStation.latLonPoint)
    // The line's points are mapped through LatLngConverter before drawing.
    mAMap.drawPolylineFrom(busLineItem.polyline, { LatLngConverter.convert(it) })
  }

  fun showStationMarkers() {
    addressMap?.let {
      // The start uses descriptor 0 and the end uses descriptor 3, both at z-index 12; a missing
      // key just skips that marker.
      it["plan_start"]?.let { lng ->
        mAMap.addMarkerAtLatLng(MapStationView.createDescriptor(0), lng, 12f)
      }
      it["plan_end"]?.let { lng ->
        mAMap.addMarkerAtLatLng(MapStationView.createDescriptor(3), lng, 12f)
      }
    }
  }

  fun drawRailway(railwayItem: RouteRailwayItem) {
    // Only the departure and arrival stop locations are used, so a railway segment is drawn as one
    // straight, 25-wide textured line.
    val latLngs = mutableListOf(
      LatLngConverter.convert(railwayItem.departurestop.location), // 起点
      LatLngConverter.convert(railwayItem.arrivalstop.location) // 终点
    )
    mAMap.drawTexturedPolyline(latLngs, lineWidth = 25f)
  }
}
