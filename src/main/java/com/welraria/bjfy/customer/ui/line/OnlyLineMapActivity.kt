/*
 * Shows one custom bus on a map: initData fetches its position by the bus_vehicle_id extra, puts a
 * marker there and moves the camera to it; a failure shows a toast.
 */
package com.welraria.bjfy.customer.ui.line

import android.os.Bundle
import android.view.View
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.welraria.bjfy.customer.R
import com.welraria.bjfy.customer.base.BaseActivity
import com.welraria.bjfy.customer.ui.line.marker.MapStationView
import com.welraria.bjfy.customer.util.MapHelper
import com.zd.corelibrary.ext.showToast

/** Where the custom bus of a ticket is (extra bus_vehicle_id): one bus marker, centred. */
class OnlyLineMapActivity : BaseActivity<OnlyLineMapViewModel>() {

    private lateinit var mapHelper: MapHelper

    override fun getLayoutId(): Int = R.layout.activity_only_line_map

    override fun initView(savedInstanceState: Bundle?) {
        applyStatusBarPadding(findViewById(R.id.flToolbar))
        findViewById<View>(R.id.imgBack).setOnClickListener { finish() }
        mapHelper = MapHelper(findViewById<MapView>(R.id.mMapView), isConvert = true)
    }

    override fun initData() {
        // A missing extra is passed on as null.
        viewModel.fetchBusLocation(intent.getStringExtra("bus_vehicle_id"), { bus ->
            mapHelper.addMarkerAt(MapStationView.createDescriptor(6), bus.latitude, bus.longitude)
            // The camera target goes through convertCoordinate, while addMarkerAt receives the raw
            // latitude and longitude.
            mapHelper.animateTo(mapHelper.convertCoordinate(LatLng(bus.latitude, bus.longitude)))
        }, { showToast(it.message.toString()) })
    }
}
