package com.welraria.bjfy.customer.util

import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint

/** Points of the search services as points of the map. */
object LatLngConverter {

    fun convert(point: LatLonPoint): LatLng = LatLng(point.latitude, point.longitude)
}
