/*
 * FrameLayout holding the inflated station-name layout, whose label text setStationName changes.
 */
package com.welraria.bjfy.customer.ui.station

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.welraria.bjfy.customer.R
import com.zd.corelibrary.ext.text

class StationNameMarkerView(context: Context) : FrameLayout(context) {

    lateinit var stationNameView: TextView

    init {
        // Inflating with this as root attaches the layout and returns this view, so the TextView
        // is looked up inside it.
        stationNameView = LayoutInflater.from(context).inflate(R.layout.layout_map_station_name, this)
                .findViewById(R.id.tvStationName)
    }

    fun setStationName(stationName : String) {
        stationNameView.text(stationName)
    }
}
