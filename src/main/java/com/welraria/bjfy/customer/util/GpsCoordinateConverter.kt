/*
 * Turns map coordinates into GPS ones for the server by measuring the map's offset at the point
 * and subtracting it.
 */
package com.welraria.bjfy.customer.util

import com.amap.api.maps.CoordinateConverter
import com.amap.api.maps.model.LatLng
import com.welraria.bjfy.customer.base.App

/** From the map's GCJ-02 back to GPS (WGS-84), the frame the bus server uses. */
object GpsCoordinateConverter {

    /** [latitude, longitude] in GPS: the offset that GPS → GCJ-02 adds at the point is taken back off. */
    fun convert(lat: Double, lng: Double): DoubleArray {
        val shifted = CoordinateConverter(App.appContext).from(CoordinateConverter.CoordType.GPS).coord(LatLng(lat, lng)).convert()
        // If 38.8700 taken as GPS maps to 38.8714, the offset 0.0014 is taken off: 2 × 38.8700 −
        // 38.8714 = 38.8686.
        return doubleArrayOf(2 * lat - shifted.latitude, 2 * lng - shifted.longitude)
    }
}
