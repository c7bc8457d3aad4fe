/*
 * Shows one branch on a map, using the name, address and coordinate strings that the branch list
 * puts in the intent. initView starts the map view and binds the header and buttons. initData
 * builds a MapHelper with location display on, drops a branch marker and animates the camera to
 * it. The locate button recentres on the user, and the route button forwards the same name and
 * coordinates to PlanActivity.
 */
package com.welraria.bjfy.customer.ui.branch

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.ui.line.marker.MapStationView
import com.welraria.bjfy.customer.ui.plan.PlanActivity
import com.welraria.bjfy.customer.util.MapHelper
import com.zd.corelibrary.ext.text
import kotlinx.android.synthetic.main.activity_branch_map.*

class BranchMapActivity : BaseActivity<BranchMapViewModel>() {
    // Each extra falls back to an empty string, so a missing key never yields null.
    private val branchName: String by lazy { intent.getStringExtra("branch_name") ?: "" }
    private val branchAddress: String by lazy { intent.getStringExtra("branch_address") ?: "" }
    private val longitude: String by lazy { intent.getStringExtra("branch_longitude") ?: "" }
    private val latitude: String by lazy { intent.getStringExtra("branch_latitude") ?: "" }
    lateinit var overlayUtil: MapHelper
    override fun getLayoutId() = R.layout.activity_branch_map

    override fun initData() {
        // 创建地图工具
        overlayUtil = MapHelper(
            mMapView,
            globalZoom = 18f,
            isConvert = true
        )

        // 启用定位显示
        overlayUtil.enableMyLocation()

        // 添加网点标记
        val markerView = MapStationView(this).apply {
            setType(MapStationView.BRANCH_LOCATION, branchName)
        }
        val markerBitmap = BitmapDescriptorFactory.fromView(markerView)

        overlayUtil.addMarkerAt(
            bitmap = markerBitmap,
            latitude = latitude.toDouble(),
            longitude = longitude.toDouble()
        )

        // The camera target is passed through convertCoordinate, while addMarkerAt above receives
        // the raw values.
        val consLatLng = overlayUtil.convertCoordinate(LatLng(latitude.toDouble(), longitude.toDouble()))

        // 移动到网点位置
        overlayUtil.animateTo(
            latLng = consLatLng,
            zoom = 18f
        )
    }


    override fun initView(savedInstanceState: Bundle?) {
        // MapView needs the saved state forwarded in onCreate before the map is used.
        mMapView.onCreate(savedInstanceState)
        // 应用状态栏高度
        applyStatusBarPadding(flToolbar)
        setStatusBarLightMode(true)

        branchMapName.text(branchName)
        branchMapAddress.text(branchAddress)

        imgBack.setOnClickListener(this ::onBackClick)
        branchMapDw.setOnClickListener(this ::onLocateClick)

        goToPlan.setOnClickListener(this ::onPlanClick)

    }

    private fun onLocateClick(it: View?) {
        overlayUtil.zoomToMyLocation()
    }

    private fun onPlanClick(it: View?) {
        val intent = Intent(this, PlanActivity::class.java)
        // The raw coordinate strings from the intent are forwarded unchanged under the plan_*
        // keys.
        intent.putExtra("plan_name", branchName)
        intent.putExtra("plan_longitude", longitude)
        intent.putExtra("plan_latitude", latitude)
        startActivity(intent)
    }


    private fun onBackClick(view: View) {
        finish()
    }


}
